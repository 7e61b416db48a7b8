/*
 * Models the state shared by every slide shape: an identifier and name, a transform, optional
 * placeholder data, five lock flags and a hidden flag. Shapes are built through the nested
 * Builder. Its build asks the subclass's createShape for a bare instance, then copies the
 * collected settings into it, so a subclass only supplies construction. The lock flags are read
 * back through inverted queries such as isMoveable and isResizable. Placeholder status is derived
 * from whether placeholder data was supplied.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.model.IShape;
import com.lanrobex.office.powerpoint.properties.HyperlinkProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.getter.PlaceHolderPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;

public abstract class Shape implements IShape {
	private Key ID;
	private String name;
	private TransformComponent transform;
	private PlaceHolderProperties placeHolder;
	private boolean lockAspectRatio;
	private boolean lockPosition;
	private boolean lockSize;
	private boolean lockSelection;
	private boolean lockGroup;

	/**
	 * Handed in at construction and kept for subclasses; nothing in this class reads it.
	 */
	protected PPTContext context;

	private boolean hidden;

	private HyperlinkProperties mouseOverHyperlink;
	private HyperlinkProperties clickHyperlink;
	
	/**
	 * Sets only identity and context. lockSelection and lockGroup keep Java's default false, and
	 * transform and placeholder stay null until Builder.build fills them in.
	 */
	protected Shape(PPTContext context, Key id, String name) {
		this.context = context;
		this.ID = id;
		this.name = name;
		this.lockAspectRatio = false;
		this.lockPosition = false;
		this.lockSize = false;
		this.hidden = false;
	}

	public Key getID() {
		return ID;
	}

	public String getName() {
		return name;
	}



	@Override
	public boolean isPlaceHolder() {
		// A shape counts as a placeholder exactly when placeholder data was set, and this also
		// bars it from grouping in canGroup.
		return placeHolder != null;
	}



	public boolean isHidden() {
		return hidden;
	}

	public void hide() {
		this.hidden = true;
	}

	public void show() {
		this.hidden = false;
	}

	@Nonnull
	public PlaceHolderPropertiesGetter getPlaceHolderInfo() {
		// Preconditions.checkNotNull throws NullPointerException when the shape is not a
		// placeholder, so callers should test isPlaceHolder first.
		return new PlaceHolderPropertiesGetter(
				Preconditions.checkNotNull(this.placeHolder));
	}

	@Nonnull
	public TransformComponent getTransformProperties() {
		// Set only by Builder.build, which defaults it to a fresh TransformComponent unless
		// setTransform replaced it.
		return transform;
	}


	public boolean isLockAspectRatio() {
		return lockAspectRatio;
	}

	public void lockAspectRatio() {
		this.lockAspectRatio = true;
	}
	
	public void unlockAspectRatio() {
		this.lockAspectRatio = false;
	}

	@Override
	public boolean isMoveable() {
		return !lockPosition;
	}

	@Override
	public void lockPosition() {
		this.lockPosition = true;
	}

	@Override
	public void unlockPosition() {
		this.lockPosition = false;		
	}

	@Override
	public boolean isResizable() {
		return !this.lockSize;
	}

	@Override
	public void lockSize() {
		this.lockSize = true;
	}
	
	@Override
	public void unlockSize() {
		this.lockSize = false;		
	}
	
	@Override
	public boolean isSelectable() {
		return !lockSelection;
	}

	@Override
	public void lockSelection() {
		this.lockSelection = true;
	}
	
	@Override
	public void unlockSelection() {
		this.lockSelection = false;		
	}
	public boolean canGroup() {
		// Grouping needs both an unlocked group flag and a non-placeholder shape; a placeholder
		// with lockGroup false still returns false.
		return !lockGroup && !isPlaceHolder();
	}

	public void lockGroup() {
		this.lockGroup = true;
	}
	
	public void unlockGroup() {
		this.lockGroup = false;
	}

	@Override
	public String toString() {
		return "Shape [ID=" + ID + ", name=" + name + "]";
	}
	
	/**
	 * Generic over the concrete shape so that build returns the subclass type; settings accumulate
	 * through chained setters that each return this.
	 */
	public static abstract class Builder<T extends Shape> {
		private Key ID;
		private String name;
		private TransformComponent xfrm;
		private PlaceHolderProperties placeHolder;
		private boolean lockAspectRatio;
		private boolean lockPosition;
		private boolean lockSize;
		private boolean lockSelection;
		private boolean lockGroup;
		private HyperlinkProperties onMouseOver;
		private HyperlinkProperties onMouseClick;
		private boolean hidden;

		public Builder(Key id, String name) {
			this.ID = id;
			this.name = name;
			this.lockAspectRatio = false;
			this.lockPosition = false;
			this.lockSize = false;
			this.lockSelection = false;
			this.lockGroup = false;
			this.hidden = false;
			// Default transform, so a built shape has one even when setTransform is never called.
			this.xfrm = new TransformComponent();
		}
		
		public Builder<T> setTransform(TransformComponent xfrm) {
			this.xfrm = xfrm;
			return this;
		}
		
		public Builder<T> setPlaceHolder(PlaceHolderProperties placeHolder) {
			this.placeHolder = placeHolder;
			return this;
		}
		
		public Builder<T> description(String description) {
			return this;
		}
		
		public Builder<T> noChangeAspect(boolean lock) {
			this.lockAspectRatio = lock;
			return this;
		}
		
		public Builder<T> noMove(boolean lock) {
			this.lockPosition = lock;
			return this;
		}
		
		public Builder<T> noResize(boolean lock) {
			this.lockSize = lock;
			return this;
		}
		
		public Builder<T> noSlection(boolean lock) {
			this.lockSelection = lock;
			return this;
		}
		
		public Builder<T> noGroup(boolean lock) {
			this.lockGroup = lock;
			return this;
		}
		
		public Builder<T> hidden(boolean hidden) {
			this.hidden = hidden;
			return this;
		}
		
		public T build(PPTContext context) {
			// The subclass creates the instance first. The settings are then written straight into
			// Shape's private fields, which this nested class may access. This happens after the
			// subclass constructor has run, so that constructor sees them still unset.
			T item = createShape(context, ID, name);
			((Shape) item).transform = xfrm;
			((Shape) item).placeHolder = this.placeHolder;
			((Shape) item).lockAspectRatio = lockAspectRatio;
			((Shape) item).lockPosition = this.lockPosition;
			((Shape) item).lockSize = this.lockSize;
			((Shape) item).lockSelection = this.lockSelection;
			((Shape) item).lockGroup = this.lockGroup;			
			((Shape) item).hidden = this.hidden;
			
			return item;
		}
		
		/** 创建对应的Shape类，具体的类型让子类来实现 */
		protected abstract T createShape(PPTContext context, Key id, String name);
	}

}
