package com.lanrobex.office.drawing;

/**
 * The preset hatch patterns of a pattern fill (DrawingML ST_PresetPatternVal, the VML/.doc
 * pattern blips), in the DrawingML order.
 */
public enum PresetPattern {
	Pct5, Pct10, Pct20, Pct25, Pct30, Pct40,
	Pct50, Pct60, Pct70, Pct75, Pct80, Pct90,
	Horizontal, Vertical, LightHorizontal, LightVertical, DarkHorizontal, DarkVertical,
	NarrowHorizontal, NarrowVertical, DashedHorizontal, DashedVertical, Cross, DownwardDiagonal,
	UpwardDiagonal, LightDownwardDiagonal, LightUpwardDiagonal, DarkDownwardDiagonal, DarkUpwardDiagonal, WideDownwardDiagonal,
	WideUpwardDiagonal, DashedDownwardDiagonal, DashedUpwardDIagonal, DiagonalCross, SmallCheckerBoard, LargeCheckerBoard,
	SmallGrid, LargeGrid, DottedGrid, SmallConfetti, LargeConfetti, HorizontalBrick,
	DiagonalBrick, SolidDiamond, OpenDiamond, DottedDiamond, Plaid, Sphere,
	Weave, Divot, Shingle, Wave, Trellis, ZigZag
}
