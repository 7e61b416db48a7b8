/*
 * Turns a shape's protection settings into bit flags on an OliveArt option record. writeContent
 * reads the LockProperty from the shape, and getLockBooleanProperties reduces each lock to 0 or 1
 * by lock name. writeLockProperty then folds those values into three 32-bit words and ORs them
 * into the properties with ids 127, 831 and 511 of the record given to the constructor. The record
 * is modified in place.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.word.content.Shape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockPropertyWriter implements ILockPropertyWriter {
    /**
     * Both fields are set only by the constructor and read on each writeContent call.
     */
    Shape shape;
    OliveArtOPT opt;

    public LockPropertyWriter(Shape shape, OliveArtOPT opt) {
        this.shape = shape;
        this.opt = opt;
    }

    /**
     * A shape without protection leaves the record untouched.
     */
    public void writeContent() {
        LockProperty lock = shape.getShapeProtection();
        if(lock != null) {
            this.writeLockProperty(opt, lock);
        }
    }

    /**
     * Only the names from DocShapeUtils.getLockNameList are applied, and names without a case
     * below are skipped. Each lookup unboxes a map value, so every listed name must be one of the
     * twelve keys that getLockBooleanProperties fills.
     */
    private void writeLockProperty(OliveArtOPT opt, LockProperty lock) {
        Map<ShapeUtils.LOCKNAME, Integer> lockMap = this.getLockBooleanProperties(lock);
        List<ShapeUtils.LOCKNAME> lockNameList = DocShapeUtils.getLockNameList();
        // There is one accumulator per target property: fBools goes to id 127, fBools2 to 831 and
        // fBools3 to 511.
        int fBools = 0;
        int fBools2 = 0;
        int fBools3 = 0;

        for(int i = 0; i != lockNameList.size(); ++i) {
            ShapeUtils.LOCKNAME lockname = lockNameList.get(i);
            switch(lockname) {
                case noAdjustHandles:
                    // Each lock sets a pair of bits: a low bit and the same bit shifted left by 16
                    // (131072 is 2 << 16). Multiplying by the 0 or 1 from the map either sets both
                    // bits or leaves the word unchanged.
                    fBools |= 131072 * lockMap.get(lockname);
                    fBools |= 2 * lockMap.get(lockname);
                    break;
                case noChangeArrowheads:
                    fBools3 |= 1048576 * lockMap.get(lockname);
                    fBools3 |= 16 * lockMap.get(lockname);
                    break;
                case noChangeAspect:
                    fBools |= 8388608 * lockMap.get(lockname);
                    fBools |= 128 * lockMap.get(lockname);
                    break;
                case noChangeShapeType:
                    fBools2 |= 524288 * lockMap.get(lockname);
                    fBools2 |= 8 * lockMap.get(lockname);
                    break;
                case noEditPoints:
                    fBools |= 524288 * lockMap.get(lockname);
                    fBools |= 8 * lockMap.get(lockname);
                    break;
                case noGroup:
                    fBools |= 65536 * lockMap.get(lockname);
                    fBools |= 1 * lockMap.get(lockname);
                    break;
                case noUnGroup:
                    fBools |= 33554432 * lockMap.get(lockname);
                    fBools |= 512 * lockMap.get(lockname);
                    break;
                // For example, with only noMove and noCrop locked, fBools becomes 4194304 | 64 |
                // 1048576 | 16 = 5242960.
                case noMove:
                    fBools |= 4194304 * lockMap.get(lockname);
                    fBools |= 64 * lockMap.get(lockname);
                    break;
                case noRotation:
                    fBools |= 16777216 * lockMap.get(lockname);
                    fBools |= 256 * lockMap.get(lockname);
                    break;
                case noSelection:
                    fBools |= 2097152 * lockMap.get(lockname);
                    fBools |= 32 * lockMap.get(lockname);
                    break;
                case noCrop:
                    fBools |= 1048576 * lockMap.get(lockname);
                    fBools |= 16 * lockMap.get(lockname);
                    break;
                case noTextEdit:
                    fBools |= 262144 * lockMap.get(lockname);
                    fBools |= 4 * lockMap.get(lockname);
            }
        }

        // A word stays zero when none of its locks is set, and then its property is not written.
        // Otherwise the existing value is ORed in first, so bits already on the record are kept
        // and never cleared. An existing value of 2 would turn 5242960 into 5242962.
        if(fBools != 0) {
            OliveArtSimpleProperty sp;
            if((sp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(127)) != null) {
                fBools |= sp.getValue();
            }

            opt.addOliveArtProperty(new OliveArtSimpleProperty((short)127, false, false, fBools));
        }

        // This merge is the same as above, for the one pair of bits that noChangeShapeType sets.
        if(fBools2 != 0) {
            OliveArtSimpleProperty sp;
            if((sp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(831)) != null) {
                fBools2 |= sp.getValue();
            }

            opt.addOliveArtProperty(new OliveArtSimpleProperty((short)831, false, false, fBools2));
        }

        if(fBools3 != 0) {
            OliveArtSimpleProperty sp;
            if((sp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(511)) != null) {
                fBools3 |= sp.getValue();
            }

            opt.addOliveArtProperty(new OliveArtSimpleProperty((short)511, false, false, fBools3));
        }

    }

    /**
     * Fills all twelve lock names with 0 or 1, so the switch above finds a value for every key.
     * The getter names differ from the keys; for example, getLockPosition feeds noMove and
     * getLockVerticies feeds noEditPoints.
     */
    private Map<ShapeUtils.LOCKNAME, Integer> getLockBooleanProperties(LockProperty lock) {
        Map<ShapeUtils.LOCKNAME, Integer> lockmap = new HashMap();
        BooleanProperty booleanProp = lock.getLockAdjustHandles();
        lockmap.put(ShapeUtils.LOCKNAME.noAdjustHandles, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockArrowHeads();
        lockmap.put(ShapeUtils.LOCKNAME.noChangeArrowheads, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockAspectRatio();
        lockmap.put(ShapeUtils.LOCKNAME.noChangeAspect, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockCropping();
        lockmap.put(ShapeUtils.LOCKNAME.noCrop, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockGrouping();
        lockmap.put(ShapeUtils.LOCKNAME.noGroup, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockPosition();
        lockmap.put(ShapeUtils.LOCKNAME.noMove, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockRotation();
        lockmap.put(ShapeUtils.LOCKNAME.noRotation, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockSelection();
        lockmap.put(ShapeUtils.LOCKNAME.noSelection, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockShapeType();
        lockmap.put(ShapeUtils.LOCKNAME.noChangeShapeType, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockText();
        lockmap.put(ShapeUtils.LOCKNAME.noTextEdit, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockUnGrouping();
        lockmap.put(ShapeUtils.LOCKNAME.noUnGroup, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        booleanProp = lock.getLockVerticies();
        lockmap.put(ShapeUtils.LOCKNAME.noEditPoints, Integer.valueOf(this.getValueFromBooleanProp(booleanProp)));
        return lockmap;
    }

    /**
     * A null property counts as unset and gives 0, the same as false, while true gives 1 for use
     * as a multiplier.
     */
    private int getValueFromBooleanProp(BooleanProperty booleanProp) {
        boolean value = booleanProp == null?false:booleanProp.getBooleanValue();
        return value?1:0;
    }
}
