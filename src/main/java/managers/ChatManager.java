package managers;

/**
 * Has no members; the format is read from chat.format in config.
 */
public class ChatManager {
/*
    Chat formatting currently handled by DRKChat
*/
}
