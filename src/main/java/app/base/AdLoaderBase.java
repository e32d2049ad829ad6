package app.base;

/**
 * The four values that HashableItem mixes into its hash.
 */
public abstract class AdLoaderBase {
    /**
     * All four values are abstract, so each subclass supplies every one of them.
     */
    public abstract double firstValue();

    public abstract double secondValue();

    public abstract double thirdValue();

    public abstract double fourthValue();
}
