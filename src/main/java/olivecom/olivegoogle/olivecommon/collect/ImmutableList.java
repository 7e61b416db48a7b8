package olivecom.olivegoogle.olivecommon.collect;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * The project's renamed copy of Guava's ImmutableList: a read-only list over the served Guava's
 * ImmutableList (which rejects null elements).
 */
public final class ImmutableList<E> extends AbstractList<E> {
    private final com.google.common.collect.ImmutableList<E> delegate;

    private ImmutableList(com.google.common.collect.ImmutableList<E> delegate) {
        this.delegate = delegate;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E... elements) {
        return new ImmutableList<>(com.google.common.collect.ImmutableList.copyOf(Arrays.asList(elements)));
    }

    public static <E> ImmutableList<E> copyOf(Iterable<? extends E> elements) {
        return new ImmutableList<>(com.google.common.collect.ImmutableList.copyOf(elements));
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
