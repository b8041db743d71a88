// Stand-in for a speech-scoring engine: none can be had here, so a take is scored from its length and loudness only.
package speech;

/**
 * Scores a recorded take 0-100 against the text that was to be read: about 300 ms plus 400 ms a
 * word counts as the right length, and a loud enough voice (volume 60 of 100) earns the rest.
 */
public class SpeechScorer {

    private static final long BASE_MS = 300;
    private static final long MS_PER_WORD = 400;
    private static final double FULL_VOLUME = 60;

    /**
     * @param text       the word or sentence that was read
     * @param durationMs length of the take
     * @param volume     loudness of the take, 0-100
     */
    public static int score(String text, long durationMs, int volume) {
        if (durationMs <= 0 || volume <= 0) {
            return 0;
        }
        int words = text == null ? 1 : Math.max(1, text.trim().split("\\s+").length);
        double ratio = durationMs / (double) (BASE_MS + MS_PER_WORD * words);
        // Too short loses in proportion; much too long loses slowly, down to 0 at four times.
        double lengthPart = ratio < 1 ? ratio : Math.max(0, 1 - (ratio - 1) / 3);
        double loudPart = Math.min(1, volume / FULL_VOLUME);
        return (int) Math.round(100 * (0.6 * lengthPart + 0.4 * loudPart));
    }
}
