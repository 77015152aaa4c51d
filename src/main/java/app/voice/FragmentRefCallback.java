package app.voice;

/**
 * Marks a holder of the chat fragment on the voice side; it declares nothing.
 */
public interface FragmentRefCallback {
}
