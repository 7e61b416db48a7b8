/*
 * Builds a shape container holding a shape record, an OPT with three properties and a child
 * anchor, serialises it, and reads it back through OliveArtRecordFactory. createRecord picks the
 * record type from the bytes, and fillFields parses the buffer and returns how many bytes it used.
 * The container's typed accessors then expose the children, and serialising the read container
 * must reproduce the input byte for byte.
 */
package com.lanrobex.office.drawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtBoolProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;

import org.junit.Test;

/** A shape container written by the drawing records reads back through the record factory. */
public class OliveArtRecordTest {

	@Test
	public void shapeContainerRoundTrips() {
		OliveArtContainer sp = new OliveArtContainer(OliveArtContainer.SP_CONTAINER);
		OliveArtSp shape = new OliveArtSp();
		shape.setShapeType(1);
		shape.setShapeId(1025);
		// The child and have-anchor flags go in through setFlags; flip-vertical is set through its
		// own setter. Both are read back through isChild and isFlipVert.
		shape.setFlags(OliveArtSp.FLAG_CHILD | OliveArtSp.FLAG_HAVEANCHOR);
		shape.setFlipVertFlag(true);
		sp.addChildRecord(shape);
		OliveArtOPT opt = new OliveArtOPT();
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 0x0181, false, false, 0x00FF00));
		// Written as a simple property, id 0x01BF comes back as an OliveArtBoolProperty, so the
		// read property's class follows its id.
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 0x01BF, false, false, 0x00100010));
		OliveArtArrayProperty vertices = new OliveArtArrayProperty((short) 0x0145, false, 6);
		// Two elements of 8 bytes each; only element 1 gets data, and it must come back unchanged.
		vertices.setSizeOfElements(8);
		vertices.setNumberOfElementsInArray(2);
		vertices.setNumberOfElementsInMemory(2);
		vertices.setElement(1, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		opt.addOliveArtProperty(vertices);
		sp.addChildRecord(opt);
		OliveArtChildAnchor anchor = new OliveArtChildAnchor();
		anchor.setXright(500);
		sp.addChildRecord(anchor);

		byte[] data = sp.serialize();
		// The serialised length must match what getRecordSize reports.
		assertEquals(sp.getRecordSize(), data.length);

		OliveArtRecordFactory factory = new OliveArtRecordFactory();
		OliveArtRecord read = factory.createRecord(data, 0);
		// fillFields consumes the whole buffer, so no trailing bytes are left unparsed.
		assertEquals(data.length, read.fillFields(data, 0, factory));
		OliveArtContainer container = (OliveArtContainer) read;
		assertEquals(3, container.getChildRecords().size());
		assertEquals(1, container.getShapeType());
		assertEquals(1025, container.getShapeId());
		assertTrue(container.getSpFromSpContainer().isChild());
		assertTrue(container.getSpFromSpContainer().isFlipVert());
		assertEquals(500, container.getChildAnchorFromSpContainer().getXright());
		OliveArtOPT readOpt = container.getOPTfromSpContainer();
		// The OPT's instance matches the three properties added to it.
		assertEquals(3, readOpt.getInstance());
		assertEquals(0x00FF00, ((OliveArtSimpleProperty) readOpt.getOliveArtPropertyById(0x0181)).getValue());
		assertTrue(readOpt.getOliveArtPropertyById(0x01BF) instanceof OliveArtBoolProperty);
		OliveArtArrayProperty readVertices = (OliveArtArrayProperty) readOpt.getOliveArtPropertyById(0x0145);
		assertEquals(2, readVertices.getNumberOfElementsInArray());
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, readVertices.getElement(1));
		// The vertices info is the very object the array property holds, not a copy.
		assertSame(readVertices.getComplexData(), readOpt.getVerticesInfo());
		// Re-serialising the parsed container must give back the same bytes.
		assertArrayEquals(data, container.serialize());
	}
}
