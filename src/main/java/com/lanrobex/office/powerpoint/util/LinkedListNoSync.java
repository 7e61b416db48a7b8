/*
 * Implements a List as a doubly linked chain between two value-less sentinel nodes, head and tail,
 * created lazily on the first add or iterator request. Elements enter at the end through add or at
 * an iterator position through ListIterator.add, and leave through ListIterator.remove or clear;
 * index-based and bulk List methods throw UnsupportedOperationException. Each iterator holds the
 * node it will return next, and every edit adjusts size in place. split cuts the chain at an
 * iterator's position, moves the rest into a new list and recounts both sizes. No method is
 * synchronized.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * <p>
 * 쓰레드 동기 및 외부 인덱스 지정이 필요없는 리스트 연결(LinkedList).<br>
 * 원시 타입은 지원하지 않고 {@link ListIterator}를 이용한 {@link List}기능만 지원한다.<br>
 * 필요없는 기능은 모두 생략되었고 listIterator에 의한 순차적 iterating기능은 모두 가능하다. <br/>
 */
public class LinkedListNoSync<E> implements List<E> {
	/**
	 * Sentinels, null until initialize runs and again after clear; the node after head is the
	 * first element and the node before tail is the last.
	 */
	ListElement<E> head;
	ListElement<E> tail;
	int size;

	public boolean add(E o) {

		// The sentinels must exist before tail.prev is read.
		initialize();
		if (o == null)
			throw new IllegalArgumentException();

		ListElement<E> el = new ListElement<E>();

		el.value = o;
		// Links the new node between the current last node and tail; on an empty list that last
		// node is head.
		tail.prev.next = el;
		el.prev = tail.prev;
		el.next = tail;
		tail.prev = el;
		size++;
		return true;
	}

	private final void initialize() {
		if (head != null)
			return;

		head = new ListElement<E>();
		tail = new ListElement<E>();

		head.next = tail;
		tail.prev = head;

	}

	public void add(int i, E o) {
		throw new UnsupportedOperationException();

	}

	public boolean addAll(int index, Collection<? extends E> col) {
		throw new UnsupportedOperationException();

	}

	public boolean addAll(Collection<? extends E> col) {
		throw new UnsupportedOperationException();

	}

	public void clear() {
		if (head == null)
			return;

		ListElement<E> e = head;
		while (true) {
			ListElement<E> next = e.next;
			// Unlinks and empties every node including both sentinels, so an iterator still
			// pointing into the list fails checkIteratorValid.
			e.next = null;
			e.prev = null;
			e.value = null;
			if (next == null)
				break;
			e = next;
		}

		// null 참조
		head = tail = null;
		size = 0;

	}

	public boolean contains(Object o) {
		throw new UnsupportedOperationException();

	}

	public boolean containsAll(Collection<?> col) {
		throw new UnsupportedOperationException();

	}

	public E get(int index) {
		throw new UnsupportedOperationException();

	}

	public int indexOf(Object o) {
		throw new UnsupportedOperationException();

	}

	public int lastIndexOf(Object o) {
		throw new UnsupportedOperationException();
	}

	public boolean isEmpty() {

		return size == 0;
	}

	public Iterator<E> iterator() {
		return listIterator();
	}

	public ListIterator<E> listIterator() {
		initialize();
		// Starts before the first element; on an empty list nextElement is tail and hasNext
		// returns false.
		return new LinkedListIterator(head.next);
	}

	public ListIterator<E> listIterator(int startIndex) {
		// startIndex equal to size is allowed and places the iterator after the last element.
		if (startIndex < 0 || startIndex > size)
			throw new IndexOutOfBoundsException();

		// Walks from the nearer end: with size 6, index 2 takes two next calls from the front and
		// index 4 takes two previous calls from tail.
		if (startIndex < (size >> 1)) {
			ListIterator<E> iterator = listIterator();

			int i = startIndex;
			while (i > 0) {
				iterator.next();
				i--;
			}

			return iterator;
		} else {
			initialize();
			LinkedListIterator iterator = new LinkedListIterator(tail);

			for (int i = startIndex; i < size; i++) {
				iterator.previous();
			}

			return iterator;
		}
	}

	public boolean remove(Object o) {
		throw new UnsupportedOperationException();

	}

	public E remove(int index) {
		throw new UnsupportedOperationException();

	}

	public boolean removeAll(Collection<?> col) {
		throw new UnsupportedOperationException();

	}

	public boolean retainAll(Collection<?> col) {
		throw new UnsupportedOperationException();

	}

	public E set(int index, E o) {
		throw new UnsupportedOperationException();

	}

	public int size() {

		return size;
	}

	public List<E> subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException();

	}

	private final void countObjects() {
		// Counts nodes from the one after head up to tail, the only node whose next is null; split
		// calls it after relinking.
		ListElement<E> e = head;

		if (e != null) {
			size = 0;
			// head와 tail을 제외한 요소만 센다.
			e = e.next;
			while (e.next != null) {
				size++;
				e = e.next;
			}
		} else {
			size = 0;
		}
	}

	/**
	 * 리스트의 끝에서 시작하는 List Iterator를 얻는다.
	 */
	public ListIterator<E> reverseListIterator() {
		initialize();
		return new LinkedListIterator(tail);
	}

	public LinkedListNoSync<E> split(ListIterator<E> listIterator) {
		LinkedListNoSync<E> list = new LinkedListNoSync<E>();
		LinkedListIterator iterator = (LinkedListIterator) listIterator;

		// The cut falls before the node the iterator would return next; if that is tail, nothing
		// moves and the returned list is empty.
		ListElement<E> nextElement = iterator.nextElement;
		if (nextElement != tail) {
			// The iterator now sits at the end of this list, and lastReturnedElement is cleared so
			// remove or set cannot reach a node that moved.
			iterator.nextElement = tail;
			iterator.lastReturnedElement = null;

			list.initialize();
			// p1 is the last node kept here and p2 the last node moved; for A,B,C,D with C next, C
			// and D move to the new list and this list ends at B.
			ListElement<E> p1 = nextElement.prev;

			list.head.next = nextElement;
			nextElement.prev = list.head;

			ListElement<E> p2 = tail.prev;
			list.tail.prev = p2;
			p2.next = list.tail;

			tail.prev = p1;
			p1.next = tail;

			countObjects();
			list.countObjects();
		}
		return list;
	}

	private class LinkedListIterator implements ListIterator<E> {
		/**
		 * Node that next() returns; the cursor sits just before it.
		 */
		ListElement<E> nextElement;
		/**
		 * Node returned by the latest next or previous, the target of remove and set; null after
		 * add, remove or split.
		 */
		ListElement<E> lastReturnedElement;

		public LinkedListIterator(ListElement<E> next) {
			nextElement = next;
		}

		private void checkIteratorValid() {
			// Only a node unlinked by remove or clear has both links null, while a linked node or
			// sentinel keeps at least one.
			if (nextElement.next == null && nextElement.prev == null) {
				throw new ConcurrentModificationException();
			}
		}

		public void add(E o) {
			checkIteratorValid();
			if (o == null)
				throw new IllegalArgumentException();
			ListElement<E> el = new ListElement<E>();

			el.value = o;
			// Inserts just before nextElement, so a following next() still returns the same
			// element as before the add.
			el.next = nextElement;
			el.prev = nextElement.prev;
			nextElement.prev = el;
			el.prev.next = el;
			// add 직후에는 remove나 set을 할 수 없다.
			lastReturnedElement = null;
			size++;
		}

		public boolean hasNext() {
			checkIteratorValid();
			// Only tail has a null next link, so this is false once the cursor reaches tail.
			return nextElement.next != null;
		}

		public boolean hasPrevious() {
			checkIteratorValid();
			// The node before the cursor is a real element unless it is head, whose prev is null.
			return nextElement.prev.prev != null;
		}

		public E next() {
			checkIteratorValid();
			if (nextElement.next == null)
				throw new NoSuchElementException();
			E object = (lastReturnedElement = nextElement).value;
			nextElement = nextElement.next;
			return object;
		}

		public int nextIndex() {
			throw new UnsupportedOperationException();

		}

		public E previous() {
			checkIteratorValid();
			if (nextElement.prev.prev == null)
				throw new NoSuchElementException();
			ListElement<E> el = nextElement.prev;
			// The returned node becomes the next node again, so calling next() right after returns
			// the same element.
			nextElement = el;
			lastReturnedElement = el;
			return el.value;
		}

		public int previousIndex() {
			throw new UnsupportedOperationException();

		}

		public void remove() {
			if (lastReturnedElement == null
					|| lastReturnedElement.value == null)
				throw new IllegalStateException();
			// After previous(), nextElement is the node being removed, so the cursor moves to its
			// successor before the node is unlinked.
			nextElement = lastReturnedElement.next;
			lastReturnedElement.next.prev = lastReturnedElement.prev;
			lastReturnedElement.prev.next = lastReturnedElement.next;
			// Nulling both links marks the node as unlinked for checkIteratorValid, and nulling
			// value makes a second remove or set throw.
			lastReturnedElement.next = null;
			lastReturnedElement.prev = null;
			lastReturnedElement.value = null;
			lastReturnedElement = null;
			size--;

		}

		public void set(E o) {
			checkIteratorValid();
			if (lastReturnedElement == null
					|| lastReturnedElement.value == null)
				throw new IllegalStateException();
			lastReturnedElement.value = o;
		}

	}

	private static class ListElement<E> {
		E value;
		ListElement<E> next;
		ListElement<E> prev;
	}

	@Override
	public Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		throw new UnsupportedOperationException();
	}

}
