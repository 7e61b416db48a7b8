/*
 * Declares the typed property keys of a transform (rotation, horizontal and vertical flip, offset
 * and extents, and child offset and extents), each made by PropertyKey.of from a slot index 0 to 6
 * and a default value.
 */
package com.lanrobex.office.powerpoint.component;

import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;

public class TransformComponent extends Component<TransformComponent> {
	private static final long serialVersionUID = -4654413796850044767L;

	public final static PropertyKey<TransformComponent, Integer> Rotation = PropertyKey.of(0, 0);
	public final static PropertyKey<TransformComponent, Boolean> HorizontalFlip = PropertyKey.of(1, false);
	public final static PropertyKey<TransformComponent, Boolean> VerticalFlip = PropertyKey.of(2, false);

	public final static PropertyKey<TransformComponent, Coordinate> Offset = PropertyKey.of(3, Coordinate.BASE_POINT);
	public final static PropertyKey<TransformComponent, Size> Extents = PropertyKey.of(4, Size.EMPTY_SIZE);

	public final static PropertyKey<TransformComponent, Coordinate> ChildOffset = PropertyKey.of(5, Coordinate.BASE_POINT);
	public final static PropertyKey<TransformComponent, Size> ChildExtents = PropertyKey.of(6, Size.EMPTY_SIZE);

	public TransformComponent() {
		// The 7 equals the count of keys declared above, whose indices run 0 to 6.
		super(7);
	}
}
