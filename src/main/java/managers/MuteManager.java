package managers;

/**
 * Has no members; the mute flag in DRKChat is global, not per player.
 */
public class MuteManager {
/*
    Mute currently stored in DRKChat.java boolean
*/
}
