package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

/**
 * Base of the attribute implementations: each can be cleared, copied into another instance of its
 * kind, cloned, and reflected key by key.
 */
public abstract class AttributeBase implements Cloneable, Attribute {

    public abstract void clear();

    public abstract void copyTo(AttributeBase target);

    public abstract void reflectWith(AttributeReflector reflector);

    /**
     * Renders the reflected values as "key=value" pairs separated by commas.
     */
    public final String reflectAsString(final boolean prependAttClass) {
        final StringBuilder buffer = new StringBuilder();
        reflectWith(new AttributeReflector() {
            @Override
            public void reflect(Class<? extends Attribute> attClass, String key, Object value) {
                if (buffer.length() > 0) {
                    buffer.append(',');
                }
                if (prependAttClass) {
                    buffer.append(attClass.getName()).append('#');
                }
                buffer.append(key).append('=').append(value == null ? "null" : value);
            }
        });
        return buffer.toString();
    }

    @Override
    public AttributeBase clone() {
        try {
            return (AttributeBase) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
