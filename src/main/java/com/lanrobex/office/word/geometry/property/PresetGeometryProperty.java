package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.PresetShapeBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import olivejavax.oliveannotation.CheckForNull;

/**
 * Class representing standard OOXML DrawingML preset shape geometry
 * 
 */
public class PresetGeometryProperty extends GeometryProperty {
	private static final long serialVersionUID = 7834691385276093678L;
	
	/**
	 * Adjustment values of a geometry
	 */
	private Map< String, Double > adjusts;
	
	/**
	 * Name of a preset geometry
	 */
	private String name;
	
	/**
	 * Shape geometry object
	 */
	private Geometry geometry;
	
	/**
	 * The default is the Rect preset built through the Geometry constructor, so its name and
	 * adjusts stay null and getName() returns null.
	 */
	public static PresetGeometryProperty createDefault() {
		return new PresetGeometryProperty(PresetShapeBuilder.buildShape("Rect"));
	}
	
	/**
	 * C'tor
	 * @param name Name of this geometry
	 * @param adjusts Adjustment values (can be null)
	 */
	public PresetGeometryProperty(String name, Map< String, Double > adjusts) {
		this.name = name;
		this.adjusts = adjusts;
		// The caller's map is stored as is, so later changes to it show up in equals and toString.
		this.geometry = PresetShapeBuilder.buildShape(name, adjusts);
	}

	/**
	 * C'tor
	 * @param name Name of this geometry
	 */
	public PresetGeometryProperty(String name)
	{	
		this.name = name;
		this.geometry = PresetShapeBuilder.buildShape(name);
	}
	
	/**
	 * C'tor
	 * @param geometry Shape geometry object
	 */
	public PresetGeometryProperty(Geometry geometry) {
		// Name and adjusts stay null here, so equals treats every instance made this way as equal,
		// whatever geometry it holds.
		this.geometry = geometry;
	}	
	
	/**
	 * Returns this geometry's adjustment values 
	 * @return Adjustment values (can be null)
	 */
	@CheckForNull
	public Map< String, Double > getAdjusts() {
		return adjusts;
	}
	
	/**
	 * Returns this geometry's name
	 * @return Name of this geometry
	 */
	
	public String getName() {
		return name;
	}

	@Override
	public Geometry getGeometry() {
		// Jika sebelumnya gagal mengambil geometri, coba kembali mengambil geometrinya
		// dengan harapan akan berhasil pada kesempatan ini
		if(geometry == null) {
			// Null adjusts pick the one-argument builder. A null name skips rebuilding, and the
			// method falls through to the Rect fallback.
			if(name != null && adjusts == null) {
				geometry = PresetShapeBuilder.buildShape(name);
			} else if (name != null && adjusts != null) {
				geometry = PresetShapeBuilder.buildShape(name, adjusts);
			}
			// If the build gave no geometry, or there was no name to build from, fall back to the
			// Rect preset.
			if(geometry == null) {
				geometry = PresetShapeBuilder.buildShape("Rect");
			}							
		}		
		
		return geometry;
	}
	
	@Override
	public boolean equals(Property obj) {
		if(PresetGeometryProperty.class.isInstance(obj)) {
			PresetGeometryProperty other = (PresetGeometryProperty)obj;
			// Only the name and the adjustment values decide equality. The geometry itself is not
			// compared.
			if(Objects.equals(other.name, this.name) &&
				Objects.equals(other.adjusts, this.adjusts)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	
	
	@Override
	public String toString(){
		StringBuilder b = new StringBuilder();
		b.append("PresetGeometryProperty: [");
		b.append("name: "+name);
		
		
		if ( adjusts != null )
		{
		
			b.append(", adjusts: {");
			
			Iterator< String > keys = adjusts.keySet().iterator();
				
				int i = 0;
				int upto = adjusts.size();
				
				while ( keys.hasNext() )
				{
					String key = keys.next();
					Double value = adjusts.get(key);
					
					b.append( key + "=" + value);
					
					// Counts entries so that the separator goes after every pair but the last.
					if ( i != upto-1 )
					{
						b.append( ", ");
					}
					
					i++;
				}
				
				b.append("}");
		}
				
		b.append("]");
		
		return b.toString();
	}

	@Override
	public PresetGeometryProperty clone()
			throws CloneNotSupportedException {
		
		if ( name != null && adjusts == null )
		{
			return new PresetGeometryProperty( new String(name) );
		}

		if ( name != null && adjusts != null )
		{
			String newName = new String(name);
			// The adjustment map is copied, so the clone does not share it. The geometry is
			// rebuilt by the constructor, not copied.
			Map< String, Double > newAdjusts = new HashMap<String, Double>();
			
			for (String key : adjusts.keySet() )
			{
				Double value = adjusts.get(key);
				
				newAdjusts.put(new String(key), new Double(value.doubleValue()));
			}
			
			return new PresetGeometryProperty(newName, newAdjusts);
		}
		
		return new PresetGeometryProperty(geometry);
	}
}
