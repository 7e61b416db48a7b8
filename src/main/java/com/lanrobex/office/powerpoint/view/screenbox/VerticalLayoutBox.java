/*
 * Keeps a vertical stack of child boxes split into groups, each caching its children's total
 * height and text length, so a text offset or y offset can be located by skipping whole groups
 * before scanning children. GetChild turns an offset into a VerticalLayoutIterator positioned just
 * before the matching child, and the iterator's edit methods update the group sums, the box totals
 * _textSize and _boxHeight, and the iterator's running offsets together. Width is cached in
 * _boxWidth and recomputed from all children when negative. Each iterator records the totals it
 * expects, and its offset getters throw ConcurrentModificationException once another iterator has
 * changed them.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import com.lanrobex.office.powerpoint.util.LinkedListNoSync;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

/**
 * 一个以纵向排列的容器.
 * 
 * 
 */
public class VerticalLayoutBox extends BaseBox {

	/**
	 * 当一个组（子容器）的的包含子对象超过这个数字的时候,采用分组策略。
	 */
	public static final int MAX_BOXES_IN_GROUP = 100;

	/**
	 * Kept non-empty: the constructor and clear() both leave one group, and both GetChild methods
	 * read the last group they reach.
	 */
	protected List<BoxGroup> _groups;
	/**
	 * 文本长度.
	 */
	protected int _textSize;
	/**
	 * A negative value marks the width as unknown so Width() recomputes it; iterator edits set -1
	 * when a child may have shrunk.
	 */
	protected int _boxWidth;
	protected int _boxHeight;

	public VerticalLayoutBox() {
		_groups = new LinkedListNoSync<BoxGroup>();
		BoxGroup mainGroup = new BoxGroup();
		_groups.add(mainGroup);
	}

	public VerticalLayoutIterator GetChild(int textOffset) {
		synchronized (this) {
			int height = 0;
			ListIterator<BoxGroup> it = _groups.listIterator();
			BoxGroup group = null;
			int len = 0;// 最后一个group的offset.
			while (it.hasNext()) {
				group = it.next();
				// The last group is taken even if the offset lies past its end, so an offset
				// beyond the text lands in the final group.
				if (group._textSize + len > textOffset || !it.hasNext()) {
					break;
				}
				height += group._height;
				len += group._textSize;
			}
			ListIterator<BaseBox> inner = group._childs.listIterator();
			while (inner.hasNext()) {
				BaseBox child = inner.next();
				// A child ending exactly at textOffset is skipped, so a boundary offset belongs to
				// the next child. Example: groups of length 10 and 20, second-group children of
				// length 3 and 4, textOffset 15: the first group is skipped (len 10), the 3-long
				// child ends at 13 and is skipped, the 4-long one would end at 17, so the iterator
				// starts before it with len 13.
				if (child.Length() + len <= textOffset) {
					height += child.Height();
					len += child.Length();
				} else {
					// Steps back so the iterator's first next() returns the child holding the
					// offset.
					inner.previous();
					break;
				}
			}
			VerticalLayoutIterator outiter = createIterator(it, group, inner,
					height, len);
			return outiter;
		}
	}

	/**
	 * 创建用来返回的Iterator.
	 * 
	 * @param it
	 *            每个组的Iterator.
	 * @param group
	 *            当前的组。调用{@link VerticalLayoutIterator#add(BaseBox)}的时候，对象会被添加到这个组中。
	 * @param inner
	 *            当前组的每个对象。
	 * @param yOffset
	 *            当前的yoffset
	 * @param textOffset
	 *            当前的textOffset
	 * @return 用来返回的iterator
	 */
	protected VerticalLayoutIterator createIterator(
			ListIterator<BoxGroup> it, BoxGroup group,
			ListIterator<BaseBox> inner, int yOffset, int textOffset) {
		VerticalLayoutIterator itor = new VerticalLayoutIterator(it, group,
				inner, yOffset, textOffset);
		return itor;
	}

	public VerticalLayoutIterator GetChild(int textOffset, int yOffset) {
		synchronized (this) {
			ListIterator<BoxGroup> it = _groups.listIterator();
			int height = 0;
			int len = 0;// 最后一个group的offset.
			BaseBox box = null;
			BoxGroup group = null;
			boolean foundGroup = false;
			while (it.hasNext()) {
				group = it.next();

				if (group._height + height <= yOffset) {
					height += group._height;
					len += group._textSize;
				} else {
					foundGroup = true;
					break;
				}
			}
			// Past the bottom the loop has run through every group, so the last group's sums are
			// taken back off and that group is scanned from its start. Example: groups of height
			// 50 and 50 with yOffset 120 leave height 50 before the second group is scanned.
			if (!foundGroup) {// 超出范围时退回到最后一个组.
				height -= group._height;
				len -= group._textSize;
			}
			ListIterator<BaseBox> inner = group._childs.listIterator();
			boolean foundChild = false;
			while (inner.hasNext()) {// 查找子容器.
				box = inner.next();
				int n = height + box.Height();
				if (n <= yOffset) {
					height = n;
					len += box.Length();
				} else {
					foundChild = true;
					break;
				}
			}
			// Same fallback for children: if every child ends at or above yOffset, the last child
			// is chosen and its size is undone so the offsets point at its top.
			if (!foundChild) {
				height -= box.Height();
				len -= box.Length();
			}
			inner.previous();// 将inner回退一步,使下一次next()返回找到的子Box.
			VerticalLayoutIterator outiter = createIterator(it, group, inner,
					height, len);
			return outiter;
		}
	}

	@Override
	public int Width() {
		synchronized (this) {
			if (_boxWidth < 0) {
				calculateWidth();
			}
			return _boxWidth;
		}
	}

	private void calculateWidth() {
		// Walks every child from text offset 0 and keeps the widest; GetChild locks this object
		// again, which is allowed because Java monitors are reentrant.
		VerticalLayoutIterator iter = GetChild(0);
		_boxWidth = 0;
		while (iter.hasNext()) {
			BaseBox node = iter.next();
			_boxWidth = Math.max(_boxWidth, node.Width());
		}
	}

	@Override
	public int Height() {
		synchronized (this) {
			return _boxHeight;
		}
	}

	@Override
	public int Length() {
		synchronized (this) {
			return _textSize;
		}
	}

	@Override
	public void checkOk() {
		// Recomputes each group's and the whole box's sums from the children, after checking each
		// child recursively, and asserts they equal the cached values.
		int textsize = 0;
		int height = 0;
		for (BoxGroup group : _groups) {
			int textsize2 = 0;
			int height2 = 0;
			for (BaseBox box : group._childs) {
				box.checkOk();
				textsize2 += box.Length();
				height2 += box.Height();
			}
			Assert.assertEquals(textsize2, group._textSize);
			Assert.assertEquals(height2, group._height);
			textsize += textsize2;
			height += height2;
		}
		Assert.assertEquals(textsize, _textSize);
		Assert.assertEquals(height, _boxHeight);
	}

	@Override
	protected void clear() {
		synchronized (this) {
			ListIterator<BoxGroup> it = _groups.listIterator();
			while (it.hasNext()) {
				it.next()._childs.clear();
			}
			// One empty group is put back, since GetChild and the constructor's invariant both
			// expect at least one group.
			_groups.clear();
			_groups.add(new BoxGroup());
			_textSize = 0;
			_boxHeight = 0;
			_boxWidth = 0;
		}
	}

	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder();
		ret.append(this.getClass().getSimpleName());
		ret.append(" [Length = ");
		ret.append(_textSize);
		ret.append(',');
		ret.append("Width = ");
		ret.append(Width());
		ret.append(',');
		ret.append("Height = ");
		ret.append(Height());
		ret.append(',');
		ret.append("]");
		Iterator<BoxGroup> it = _groups.iterator();
		int index = 0;
		while (it.hasNext()) {
			ret.append("\n\t");
			ret.append(index);
			ret.append("-");
			ret.append(it.next().toString());
			index++;
		}
		return ret.toString();
	}

	@Override
	public int Type() {
		return 1;
	}

	/**
	 * A run of consecutive children; _textSize and _height must equal the sums over _childs, which
	 * every iterator edit maintains and checkOk verifies.
	 */
	protected static class BoxGroup {
		LinkedListNoSync<BaseBox> _childs = new LinkedListNoSync<BaseBox>();
		/**
		 * 文本长度.
		 */
		int _textSize;
		int _height;

		public String toString() {
			StringBuilder ret = new StringBuilder();
			ret.append(getClass().getSimpleName());
			Iterator<BaseBox> iter = _childs.iterator();
			int index = 0;
			while (iter.hasNext()) {
				ret.append("\n\t\t");
				ret.append(index);
				ret.append("-");
				ret.append(iter.next().toString());
				index++;
			}
			return ret.toString();
		}
	}

	/**
	 * A cursor between two children that crosses group boundaries; _textOffset and _yOffset are
	 * the positions at the cursor, and _removeLength and _removeHeight hold how far it must move
	 * back if the last returned child is removed or replaced.
	 */
	public class VerticalLayoutIterator implements
			BaseBoxIterator {
		protected BoxGroup _currentGroup;
		protected ListIterator<BoxGroup> _groupIterator;
		protected ListIterator<BaseBox> _iterator;

		/**
		 * 上一次返回的数据是否由{@link #next()}返回.
		 */
		protected boolean _afterLastReturned;

		// check sum.
		/**
		 * 期望的_textSize
		 */
		protected int _expectedTextSize;
		/**
		 * 期望的_height
		 */
		protected int _expectedBoxHeight;

		protected int _textOffset;
		protected int _yOffset;

		/**
		 * 上一次被{@link #next()}或者{@link #previous()}返回的数据所在的Y轴 的偏移位.
		 */
		protected int _returnedBoxYOffset = -1;
		/**
		 * 上一次被{@link #next()}或者{@link #previous()}返回的数据所在的文本偏移位.
		 */
		protected int _returnedBoxTextOffset = -1;

		// remove support.
		/**
		 * 上一次被{@link #next()}或者{@link #previous()}返回的数据.如果remove()或者set()被调用一次,这个变量会被设置为null.
		 */
		protected BaseBox _returnedBox = null;
		/**
		 * 当调用删除方法{@link #remove()}或者{@link #set(BaseBox)}的时候,{@link #_yOffset}需要的移动的偏移位.
		 */
		protected int _removeHeight = 0;

		/**
		 * 当调用删除方法{@link #remove()}或者{@link #set(BaseBox)}的时候,{@link #_textOffset}需要的移动的偏移位.
		 */
		protected int _removeLength = 0;

		public VerticalLayoutIterator(
				ListIterator<BoxGroup> groupIterator,
				BoxGroup group, ListIterator<BaseBox> it, int yOffset,
				int textOffset) {
			super();
			synchronized (VerticalLayoutBox.this) {
				this._groupIterator = groupIterator;
				this._currentGroup = group;
				this._iterator = it;
				this._textOffset = textOffset;
				this._yOffset = yOffset;
				_returnedBoxTextOffset = textOffset;
				_returnedBoxYOffset = yOffset;
				// Snapshot of the box totals for the checks in getTextOffset and getYOffset; this
				// iterator's own edits change both copies, so only edits made elsewhere make them
				// differ.
				_expectedBoxHeight = _boxHeight;
				_expectedTextSize = _textSize;
			}
		}

		public boolean hasNext() {
			synchronized (VerticalLayoutBox.this) {
				// Also true whenever a later group exists, whatever it contains.
				return _groupIterator.hasNext() || _iterator.hasNext();
			}
		}

		public boolean hasPrevious() {
			synchronized (VerticalLayoutBox.this) {
				boolean ret = _iterator.hasPrevious();
				if (ret)
					return true;
				else {
					// Peeks one group back and then forward again, leaving the group cursor where
					// it was.
					_groupIterator.previous();
					ret = _groupIterator.hasPrevious();
					_groupIterator.next();
					return ret;
				}
			}
		}

		public BaseBox next() {
			synchronized (VerticalLayoutBox.this) {
				if (!_iterator.hasNext()) {
					// At the end of a group it moves into the next one; the group cursor then sits
					// just after the current group.
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.listIterator();
				}
				// The returned child's position is the cursor position before stepping over it.
				_returnedBoxTextOffset = _textOffset;
				_returnedBoxYOffset = _yOffset;
				BaseBox ret = _iterator.next();
				int len = ret.Length();
				int h = ret.Height();
				_textOffset += len;
				_yOffset += h;

				// After next() the cursor is past the child, so removing or replacing it must move
				// the offsets back by its size.
				_removeLength = len;
				_removeHeight = h;
				_returnedBox = ret;
				_afterLastReturned = true;

				return ret;
			}
		}

		public BaseBox previous() {
			synchronized (VerticalLayoutBox.this) {
				if (!_iterator.hasPrevious()) {
					// Two steps back and one forward fetch the preceding group while leaving the
					// group cursor just after it, the same state next() leaves.
					_groupIterator.previous();
					_groupIterator.previous();
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.reverseListIterator();
				}
				BaseBox ret = _iterator.previous();
				_yOffset -= ret.Height();
				_textOffset -= ret.Length();
				_returnedBoxYOffset = _yOffset;
				_returnedBoxTextOffset = _textOffset;

				/*
				 * remove support.
				 */
				_removeLength = 0;
				// After previous() the cursor sits before the returned child, so removing or
				// replacing it leaves the offsets unchanged.
				_removeHeight = 0;
				_returnedBox = ret;
				_afterLastReturned = false;
				return ret;
			}
		}

		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		public void remove() {
			int len;
			int h;
			synchronized (VerticalLayoutBox.this) {
				// Requires a box returned by next() or previous() that has not since been removed,
				// replaced or reported through a notify method; each of those clears _returnedBox.
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}
				_iterator.remove();

				this._yOffset -= _removeHeight;
				this._textOffset -= _removeLength;
				_removeLength = 0;
				_removeHeight = 0;

				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

			/*
			 * 二级数据维护
			 */
			len = _returnedBox.Length();
			_currentGroup._textSize -= len;
			_expectedTextSize -= len;

			_textSize -= len;

			h = _returnedBox.Height();
			_currentGroup._height -= h;
			_expectedBoxHeight -= h;

			_boxHeight -= h;
			// Removing a child may lower the widest width, so the width is marked unknown.
			_boxWidth = -1;

			_returnedBox = null;

			// An emptied group is dropped unless it is the only one; the cursor then moves to the
			// start of the next group or, if none is left, into the previous group with the group
			// cursor set back just after it.
			if (_currentGroup._childs.size() == 0 && _groups.size() > 1) {
				_groupIterator.remove();
				if (_groupIterator.hasNext()) {
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.listIterator();
				} else {
					_currentGroup = _groupIterator.previous();
					_iterator = _currentGroup._childs.reverseListIterator();
					_groupIterator.next();
				}
			}
			}
		}

		public void set(BaseBox e) {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}
				_iterator.set(e);

				this._yOffset -= _removeHeight;
				this._textOffset -= _removeLength;

				// Only after next() is the cursor past the replaced child; e.g. _yOffset 40 after
				// a child of height 10, replaced by one of height 15, gives 45. After previous()
				// the subtraction is zero and nothing is added.
				if (_afterLastReturned) {
					this._yOffset += e.Height();
					this._textOffset += e.Length();
				}

				_removeLength = 0;
				_removeHeight = 0;

				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

				// The size differences go to the group, the box and this iterator's expected
				// totals together, so the checksum still matches.
				int diff = e.Length() - _returnedBox.Length();
				_currentGroup._textSize += diff;
				_expectedTextSize += diff;
				_textSize += diff;

				diff = e.Height() - _returnedBox.Height();
				_currentGroup._height += diff;
				_expectedBoxHeight += diff;
				_boxHeight += diff;
				_boxWidth = -1;

				_returnedBox = null;
			}
		}

		public BaseBox getNext() {
			synchronized (VerticalLayoutBox.this) {
				this.next();
				// Returns the next child while leaving the cursor where it was; remove() or set()
				// then act on that child as after previous().
				return this.previous();
			}
		}

		public int getTextOffset() {
			checkIteratorTextOffsetValid();
			// It is -1 after add, remove, set or a notify call until the next next() or
			// previous().
			if (_returnedBoxTextOffset < 0) {
				throw new IllegalStateException();
			}
			return _returnedBoxTextOffset;

		}

		/**
		 * 检查文本长度是否被其他操作修改过.
		 */
		private void checkIteratorTextOffsetValid() {
			if (_expectedTextSize != _textSize) {
				throw new ConcurrentModificationException();
			}

		}

		public int getYOffset() {
			checkIteratorYOffsetValid();
			if (_returnedBoxYOffset < 0) {
				throw new IllegalStateException();
			}
			return _returnedBoxYOffset;
		}

		/**
		 * 检查高度是否被其他操作修改过.
		 */
		private void checkIteratorYOffsetValid() {
			if (_expectedBoxHeight != _boxHeight) {
				throw new ConcurrentModificationException();
			}
		}

		public void add(BaseBox box) {
			synchronized (VerticalLayoutBox.this) {
				// The group is split once it holds more than MAX_BOXES_IN_GROUP children, checked
				// before the new box goes in.
				if (_currentGroup._childs.size() > MAX_BOXES_IN_GROUP) {
					// Split current group.
					splitCurrentGroup();
				}
				BoxGroup group = _currentGroup;
				// The box is inserted at the cursor and the offsets advance past it, so repeated
				// add calls keep their order.
				_iterator.add(box);

				int h = box.Height();
				int len = box.Length();
				group._height += h;
				group._textSize += len;
				_yOffset += h;
				_textOffset += len;

				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

				_returnedBox = null;

				_boxHeight += h;
				// Width is widened only when it is already known. A stale value of -1 stays stale.
				if (_boxWidth >= 0) {
					_boxWidth = Math.max(_boxWidth, box.Width());
				}
				_textSize += len;

				_expectedBoxHeight += h;
				_expectedTextSize += len;
			}
		}

		private void splitCurrentGroup() {
			BoxGroup newGroup = new BoxGroup();
			// The children returned by split(_iterator) become a new group whose sums are
			// recounted and subtracted from the current group; the new group is inserted at the
			// group cursor, just after the current one, and the cursor restarts at its front.
			newGroup._childs = _currentGroup._childs.split(_iterator);
			recalculateGroup(newGroup);
			_currentGroup._height -= newGroup._height;
			_currentGroup._textSize -= newGroup._textSize;
			_groupIterator.add(newGroup);
			_currentGroup = newGroup;
			_iterator = newGroup._childs.listIterator();
		}

		private void recalculateGroup(BoxGroup group) {
			ListIterator<BaseBox> it = group._childs.listIterator();
			int height = 0;
			int textsize = 0;
			while (it.hasNext()) {
				BaseBox box = it.next();
				height += box.Height();
				textsize += box.Length();
			}
			group._height = height;
			group._textSize = textsize;
		}

		public BaseBoxIterator Clone() {
			// A fresh iterator located by text offset alone; its y offset is recomputed by
			// GetChild, not copied.
			return GetChild(this._textOffset);
		}

		/**
		 * For a last-returned child that changed size in place: widthDiff only matters for being
		 * non-zero, which marks the width unknown, and heightDiff moves the cursor only if it is
		 * past that child.
		 */
		public void notifyExtendChanged(int widthDiff, int heightDiff) {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}
				if (_afterLastReturned) {
					this._yOffset += heightDiff;
				}

				_removeLength = 0;
				_removeHeight = 0;

				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

				_currentGroup._height += heightDiff;
				_expectedBoxHeight += heightDiff;

				_boxHeight += heightDiff;
				if (widthDiff != 0) {
					_boxWidth = -1;
				}

				_returnedBox = null;

			}
		}

		public void notifyTextSizeChanged(int textDiff) {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}
				// As in notifyExtendChanged, the cursor moves only when it sits past the changed
				// child.
				if (_afterLastReturned) {
					this._textOffset += textDiff;
				}

				_removeLength = 0;
				_removeHeight = 0;

				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

				_currentGroup._textSize += textDiff;
				_expectedTextSize += textDiff;

				_textSize += textDiff;

				_returnedBox = null;
			}
		}

	}

}
