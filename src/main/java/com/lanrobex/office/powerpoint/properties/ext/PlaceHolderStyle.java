package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Enumerations of a placeholder.
 */
public final class PlaceHolderStyle {

	private PlaceHolderStyle() {
	}

	/** The kind of content a placeholder holds. */
	public enum Type {
		None, Title, Body, CenteredTitle, Subtitle, DateTime, SlideNumber, Footer, Header, Object, Chart, Table, ClipArt, Diagram, Media, SlideImage, Picture
	}

	/** The size of a placeholder relative to the full one. */
	public enum Size {
		Full, Half, Quarter
	}
}
