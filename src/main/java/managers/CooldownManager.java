package managers;

/**
 * Has no members; cooldown stamps are keyed by player UUID in DRKChat.
 */
public class CooldownManager {
/*
    Cooldown currently stored in DRKChat.java hashmap
*/
}
