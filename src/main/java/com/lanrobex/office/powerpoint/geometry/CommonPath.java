package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * One path of a shape: its commands, its own coordinate size (null: the geometry's size), how it
 * is filled and whether it is stroked.
 */
public class CommonPath {

	/** How a path's fill is shaded relative to the shape's fill. */
	public enum Fill {
		None, Norm, Lighten, LightenLess, Darken, DarkenLess
	}

	private final List<Command> commands = new ArrayList<Command>();
	private Double width;
	private Double height;
	private Fill fill = Fill.Norm;
	private boolean stroke = true;
	private boolean extrusionOk = true;

	public void addCommand(Command command) {
		commands.add(command);
	}

	public List<Command> getCommands() {
		return commands;
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Fill getFill() {
		return fill;
	}

	public void setFill(Fill fill) {
		this.fill = fill;
	}

	public boolean isStroke() {
		return stroke;
	}

	public void setStroke(boolean stroke) {
		this.stroke = stroke;
	}

	public boolean isExtrusionOk() {
		return extrusionOk;
	}

	public void setExtrusionOk(boolean extrusionOk) {
		this.extrusionOk = extrusionOk;
	}
}
