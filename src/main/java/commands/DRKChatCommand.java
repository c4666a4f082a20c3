package commands;

/**
 * Has no members; reload, mute, unmute, clear and slowmode run in DRKChat.
 */
public class DRKChatCommand {
/*
    Current logic remains inside DRKChat.java
*/
}
