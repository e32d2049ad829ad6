package app.base;

import hashing.HashBuilder;

public abstract class HashableItem extends AdLoaderBase {

    // The four values are hashed in a fixed order.
    @Override
    public int hashCode() {
        HashBuilder builder = new HashBuilder();
        builder.addDouble(thirdValue());
        builder.addDouble(fourthValue());
        builder.addDouble(secondValue());
        builder.addDouble(firstValue());
        return builder.hashCode();
    }
}
