/*
 * Builds a java.lang.reflect.Type from a raw class and type arguments added in order, for use
 * where a generic type such as a response wrapper must be named at run time. build returns the raw
 * class itself when no argument was added. Otherwise it returns a ParameterizedType whose argument
 * count must match the class's declared type parameters. Arguments may themselves be results of
 * another builder, so nested generics can be composed.
 */
package io.github.belvirel.rxhttp.typebuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a parameterized type at run time, e.g. {@code TKResponse<EmptyBean>} for Gson.
 */
public class TypeBuilder {
    private final Class<?> raw;
    /**
     * Arguments in the order they were added; this order becomes the order of the type arguments.
     */
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Type type) {
        if (type == null) {
            // Rejecting null here means a built type never holds a null argument, which toString
            // and equals would trip over.
            throw new NullPointerException("addTypeParam expect not null Type");
        }
        args.add(type);
        return this;
    }

    public Type build() {
        if (args.isEmpty()) {
            // With no arguments even a generic class is returned raw, and no parameter-count check
            // runs.
            return raw;
        }
        // Example: raw Map with only String added declares 2 parameters but gets 1, so the
        // constructor throws IllegalArgumentException.
        return new ParameterizedTypeImpl(raw, args.toArray(new Type[0]));
    }

    private static final class ParameterizedTypeImpl implements ParameterizedType {
        private final Class<?> raw;
        private final Type[] args;

        ParameterizedTypeImpl(Class<?> raw, Type[] args) {
            if (raw.getTypeParameters().length != args.length) {
                throw new IllegalArgumentException(raw.getName() + " takes " + raw.getTypeParameters().length
                        + " type parameters, got " + args.length);
            }
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns a copy so callers cannot alter this type's stored arguments.
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            // A null owner means member classes are not qualified by their enclosing type. equals
            // below likewise requires a null owner.
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType other = (ParameterizedType) o;
            return raw.equals(other.getRawType()) && other.getOwnerType() == null
                    && Arrays.equals(args, other.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(args) ^ raw.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder name = new StringBuilder(raw.getName()).append('<');
            for (int i = 0; i < args.length; i++) {
                // Example: Map with String and Integer prints "java.util.Map<java.lang.String,
                // java.lang.Integer>".
                name.append(i == 0 ? "" : ", ").append(args[i].getTypeName());
            }
            return name.append('>').toString();
        }
    }
}
