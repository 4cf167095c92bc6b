package unnamed;

/**
 * One piece of text the guide speaks.
 */
public interface SpeakTask {
    /**
     * Starts saying this task's text; nothing is returned.
     */
    void speak();
}
