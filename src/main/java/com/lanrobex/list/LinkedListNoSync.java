/*
 * Implements part of List as a doubly linked list framed by two value-less sentinels, which are
 * created lazily on the first add or iterator request; most index and bulk methods throw
 * UnsupportedOperationException. Reading, inserting and removing by position go through
 * LinkedListIterator, which holds the element it would return next and changes the shared links
 * and size directly. split cuts the chain at an iterator's position and moves the remainder into a
 * new list, then recounts both sizes. There is no synchronization and no modification counter; an
 * iterator notices only that its next element was unlinked.
 */
package com.lanrobex.list;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class LinkedListNoSync<E> implements List<E> {

	/**
	 * Null until initialize runs and again after clear; once set, head.next is the first element,
	 * or tail when the list is empty.
	 */
	ListElement<E> head;

	ListElement<E> tail;

	/**
	 * Kept in step by add, by the iterator's add and remove, and by clear, and recomputed by
	 * countObjects after split.
	 */
	int size;

	private static class ListElement<E> {
		E value;
		ListElement<E> next;
		ListElement<E> prev;
	}

	private class LinkedListIterator implements ListIterator<E> {

		/**
		 * Never head: it is a real element or tail, so nextElement.prev always exists for add and
		 * previous.
		 */
		ListElement<E> nextElement;

		/**
		 * Null before the first next or previous and after add or remove, which makes remove and
		 * set throw IllegalStateException.
		 */
		ListElement<E> lastReturnedElement;

		public LinkedListIterator(ListElement<E> nextElement) {
			this.nextElement = nextElement;
		}

		@Override
		public void add(E object) {
			checkIteratorValid();

			ListElement<E> newElement = new ListElement<E>();
			newElement.value = object;

			// Links the new element in just before nextElement, so a following next() still
			// returns the same element.
			newElement.next = nextElement;
			newElement.prev = nextElement.prev;
			nextElement.prev = newElement;
			newElement.prev.next = newElement;

			this.lastReturnedElement = null;
			size++;
		}

		// an element unlinked from the list has neither neighbour
		private void checkIteratorValid() {
			if (nextElement.next == null && nextElement.prev == null) {
				throw new ConcurrentModificationException();
			}
		}

		@Override
		public boolean hasNext() {
			checkIteratorValid();
			return nextElement.next != null;
		}

		@Override
		public boolean hasPrevious() {
			checkIteratorValid();
			// True when the element before nextElement is a real one rather than the head
			// sentinel.
			return nextElement.prev.prev != null;
		}

		@Override
		public E next() {
			checkIteratorValid();
			// nextElement.next is null only at the tail sentinel, which has no value to return.
			if (nextElement.next != null) {
				E value = nextElement.value;
				lastReturnedElement = nextElement;
				nextElement = nextElement.next;
				return value;
			}
			throw new NoSuchElementException();
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public E previous() {
			checkIteratorValid();
			// Steps back, so the previous element becomes both the next one to return and the one
			// remove or set acts on.
			if (nextElement.prev.prev != null) {
				ListElement<E> prev = nextElement.prev;
				nextElement = prev;
				lastReturnedElement = prev;
				return prev.value;
			}
			throw new NoSuchElementException();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			// An element already removed has its value nulled, so a second remove on it fails
			// here.
			if (lastReturnedElement == null || lastReturnedElement.value == null) {
				throw new IllegalStateException();
			}

			// Continues from the removed element's successor, which is correct whether the element
			// was reached by next or by previous.
			nextElement = lastReturnedElement.next;
			lastReturnedElement.next.prev = lastReturnedElement.prev;
			lastReturnedElement.prev.next = lastReturnedElement.next;
			// Clearing the links marks the element as unlinked, so checkIteratorValid fails in any
			// other iterator parked on it.
			lastReturnedElement.next = null;
			lastReturnedElement.prev = null;
			lastReturnedElement.value = null;
			lastReturnedElement = null;
			size--;
		}

		@Override
		public void set(E object) {
			checkIteratorValid();
			if (lastReturnedElement == null || lastReturnedElement.value == null) {
				throw new IllegalStateException();
			}

			lastReturnedElement.value = object;
		}
	}

	/**
	 * Counts elements by walking from head.next until the tail sentinel, whose next is null; head,
	 * A, B, tail gives 2.
	 */
	private final void countObjects() {
		if (head != null) {
			size = 0;
			ListElement<E> listPos = head.next;
			while (listPos.next != null) {
				listPos = listPos.next;
				size++;
			}
		} else {
			size = 0;
		}
	}

	@Override
	public boolean add(E object) {
		initialize();
		if (object == null) {
			// Null is refused; a null value is what the iterator's remove and set treat as an
			// already removed element.
			throw new IllegalArgumentException();
		}

		ListElement<E> newElement = new ListElement<E>();
		newElement.value = object;

		// Appends just before the tail sentinel.
		newElement.prev = tail.prev;
		tail.prev.next = newElement;
		newElement.next = tail;
		tail.prev = newElement;

		size++;
		return true;
	}

	@Override
	public void add(int location, E object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		// Nothing to free if the sentinels were never created.
		if (head == null) {
			return;
		}
		ListElement<E> ele = head;
		// Unlinks every element including both sentinels, so live iterators then throw
		// ConcurrentModificationException from their validity check; the next add or iterator call
		// builds new sentinels.
		while (true) {
			ListElement<E> oldEle = ele;
			ele = ele.next;
			oldEle.next = null;
			oldEle.prev = null;
			oldEle.value = null;
			if (ele == null) {
				break;
			}
		}

		head = null;
		tail = null;
		size = 0;
	}

	@Override
	public boolean contains(Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public E get(int location) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int indexOf(Object object) {
		throw new UnsupportedOperationException();
	}

	// head and tail are sentinel elements without values
	private final void initialize() {
		if (head == null) {
			head = new ListElement<E>();
			tail = new ListElement<E>();
			head.next = tail;
			tail.prev = head;
		}
	}

	@Override
	public boolean isEmpty() {
		return size == 0;
	}

	@Override
	public Iterator<E> iterator() {
		return listIterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<E> listIterator() {
		initialize();
		return this.new LinkedListIterator(head.next);
	}

	@Override
	public ListIterator<E> listIterator(int location) {
		if (location < 0 || location > size) {
			throw new IndexOutOfBoundsException();
		}
		// Walks from whichever end is nearer. For size 10, location 3 takes three next() calls
		// from the front, and location 7 takes three previous() calls from the tail.
		if (location < size >> 1) {
			ListIterator<E> iter = listIterator();
			for (int pos = location; pos > 0; pos--) {
				iter.next();
			}
			return iter;
		}
		initialize();
		LinkedListIterator iter = this.new LinkedListIterator(tail);
		for (int pos = location; pos < size; pos++) {
			iter.previous();
		}
		return iter;
	}

	@Override
	public E remove(int location) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Starts at the tail sentinel so the list can be walked backwards with hasPrevious and
	 * previous.
	 */
	public ListIterator<E> reverseListIterator() {
		initialize();
		return this.new LinkedListIterator(tail);
	}

	@Override
	public E set(int location, E object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int size() {
		return size;
	}

	public LinkedListNoSync<E> split(ListIterator<E> splitPos) {
		LinkedListNoSync<E> newList = new LinkedListNoSync<E>();
		// splitPos must come from this list's listIterator; other ListIterator types fail the
		// cast.
		LinkedListIterator splitter = (LinkedListIterator) splitPos;

		ListElement<E> splitBefore = splitter.nextElement;
		// An iterator already at the end leaves nothing to move, so the new list stays without
		// sentinels.
		if (splitBefore == tail) {
			return newList;
		}

		// The iterator is parked at this list's end so it keeps working on the shortened list.
		splitter.nextElement = tail;
		splitter.lastReturnedElement = null;

		newList.initialize();

		ListElement<E> splitBeforePrev = splitBefore.prev;

		// Elements from splitBefore through the last one move under the new list's sentinels. This
		// list is closed again after splitBeforePrev, which may be head, leaving it empty.
		newList.head.next = splitBefore;
		splitBefore.prev = newList.head;

		newList.tail.prev = tail.prev;
		tail.prev.next = newList.tail;
		tail.prev = splitBeforePrev;
		splitBeforePrev.next = tail;
		countObjects();
		newList.countObjects();
		return newList;
	}

	@Override
	public List<E> subList(int start, int end) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		throw new UnsupportedOperationException();
	}
}
