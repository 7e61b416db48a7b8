package com.lanrobex.office.drawing.oliveart.record;

/**
 * Tertiary option table record; its version is fixed at 3 and its instance always tracks the
 * property count.
 */
public class OliveArtTertiaryOPT extends AbstractOliveArtOPT {

	public static final short TYPE = (short) 0xF122;
	public static final String RECORD_DESCRIPTION = "OliveArtTertiaryOPT";

	// instance is always equals to the number of option complex properties
	public void updateInstance() {
		setInstance((short) properties.size());
	}

    /**
     * Return the value for the Instance.
     * @return the instance
     */
    public short getInstance() {
        // Recomputed on every read so the instance cannot go stale after properties are added or
        // removed.
        this.setInstance( (short)properties.size() );
        return super.getInstance() ;
    }

	@Override
	public short getOptions() {
		// Refreshes instance and version before the packed options word is read, so it reflects
		// the current property count.
		getInstance();
		getVer();
		return super.getOptions();
	}

	public OliveArtTertiaryOPT() {
		// Version is set before the type; any value other than 3 is rejected by setVer.
		setVer((short) 0x3);
		setType(TYPE);
	}

	/**
     * Return the value for the Version.
     * @return the Version
     */
    public short getVer()
    {
        // Reasserts version 3 on each read, ahead of serialization.
        setVer( (short) 0x3);
        return super.getVer();
    }

    /**
     * Records of this type must have a version number of 3 so any other value
     * is illegal and will throw an IllegalArgumentException
     * @param ver the Version
     */
    public void setVer(short ver)
    {
        if(ver != 0x3) {
            throw new IllegalArgumentException("OliveArtTertiaryOPT can have only '0x3' version");
        }
        super.setVer(ver);
    }

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}

	@Override
	public short getType() {
		return TYPE;
	}

}
