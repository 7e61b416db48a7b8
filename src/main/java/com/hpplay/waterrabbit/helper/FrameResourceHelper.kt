/*
 * Holds three fixed lookup tables that turn a frame number into an Android drawable resource id,
 * one table for each drawable family: sound_level_N, sound_level_small_N and sound_level_hp_xN.
 * Each table has 100 entries in ascending order, so position N holds the resource whose name ends
 * in N, and a caller picks a frame by indexing with a number from 0 to 99. The three tables share
 * no state with one another and need no setup call. They are built together the first time the
 * object is touched.
 */
package com.hpplay.waterrabbit.helper

import com.hpplay.waterrabbit.R

/**
 * As a Kotlin object there is one instance per class loader, created on first access, so every
 * caller reads the same three arrays. The arrays store only integer ids generated by the Android
 * build. No image is decoded until a caller hands an id to something such as setImageResource or
 * getDrawable.
 */
object FrameResourceHelper {

    /**
     * Index N maps to R.drawable.sound_level_N for N from 0 to 99, so micFrame.size is 100 and the
     * last valid index is 99. Reading micFrame[100] or a negative index throws
     * ArrayIndexOutOfBoundsException, so a level on a 0 to 100 scale has to be clamped or scaled
     * first. For example, 100 coerced to 0..99 gives 99, and a 0.0 to 1.0 fraction f becomes (f *
     * 99).toInt(), so 0.5 picks index 49. val fixes only the reference; IntArray elements stay
     * writable, and a write would be seen by every reader of this shared object.
     */
    val micFrame = intArrayOf(R.drawable.sound_level_0, R.drawable.sound_level_1, R.drawable.sound_level_2, R.drawable.sound_level_3, R.drawable.sound_level_4,
            R.drawable.sound_level_5, R.drawable.sound_level_6, R.drawable.sound_level_7, R.drawable.sound_level_8, R.drawable.sound_level_9,
            R.drawable.sound_level_10, R.drawable.sound_level_11, R.drawable.sound_level_12, R.drawable.sound_level_13, R.drawable.sound_level_14,
            R.drawable.sound_level_15, R.drawable.sound_level_16, R.drawable.sound_level_17, R.drawable.sound_level_18, R.drawable.sound_level_19,
            R.drawable.sound_level_20, R.drawable.sound_level_21, R.drawable.sound_level_22, R.drawable.sound_level_23, R.drawable.sound_level_24,
            R.drawable.sound_level_25, R.drawable.sound_level_26, R.drawable.sound_level_27, R.drawable.sound_level_28, R.drawable.sound_level_29,
            R.drawable.sound_level_30, R.drawable.sound_level_31, R.drawable.sound_level_32, R.drawable.sound_level_33, R.drawable.sound_level_34,
            R.drawable.sound_level_35, R.drawable.sound_level_36, R.drawable.sound_level_37, R.drawable.sound_level_38, R.drawable.sound_level_39,
            R.drawable.sound_level_40, R.drawable.sound_level_41, R.drawable.sound_level_42, R.drawable.sound_level_43, R.drawable.sound_level_44,
            R.drawable.sound_level_45, R.drawable.sound_level_46, R.drawable.sound_level_47, R.drawable.sound_level_48, R.drawable.sound_level_49,
            R.drawable.sound_level_50, R.drawable.sound_level_51, R.drawable.sound_level_52, R.drawable.sound_level_53, R.drawable.sound_level_54,
            R.drawable.sound_level_55, R.drawable.sound_level_56, R.drawable.sound_level_57, R.drawable.sound_level_58, R.drawable.sound_level_59,
            R.drawable.sound_level_60, R.drawable.sound_level_61, R.drawable.sound_level_62, R.drawable.sound_level_63, R.drawable.sound_level_64,
            R.drawable.sound_level_65, R.drawable.sound_level_66, R.drawable.sound_level_67, R.drawable.sound_level_68, R.drawable.sound_level_69,
            R.drawable.sound_level_70, R.drawable.sound_level_71, R.drawable.sound_level_72, R.drawable.sound_level_73, R.drawable.sound_level_74,
            R.drawable.sound_level_75, R.drawable.sound_level_76, R.drawable.sound_level_77, R.drawable.sound_level_78, R.drawable.sound_level_79,
            R.drawable.sound_level_80, R.drawable.sound_level_81, R.drawable.sound_level_82, R.drawable.sound_level_83, R.drawable.sound_level_84,
            R.drawable.sound_level_85, R.drawable.sound_level_86, R.drawable.sound_level_87, R.drawable.sound_level_88, R.drawable.sound_level_89,
            R.drawable.sound_level_90, R.drawable.sound_level_91, R.drawable.sound_level_92, R.drawable.sound_level_93, R.drawable.sound_level_94,
            R.drawable.sound_level_95, R.drawable.sound_level_96, R.drawable.sound_level_97, R.drawable.sound_level_98, R.drawable.sound_level_99)


    /**
     * Uses the same 100-slot layout as micFrame but is built from the sound_level_small_N
     * drawables, so index N here and index N in micFrame name the same step in two drawable sets.
     * Because both arrays have the same length, one index in 0..99 is in range for either table.
     * Switching between them changes only which images are shown, not how the index is derived:
     * index 0 gives sound_level_small_0 and index 99 gives sound_level_small_99.
     */
    val smallMicFrame = intArrayOf(R.drawable.sound_level_small_0, R.drawable.sound_level_small_1, R.drawable.sound_level_small_2, R.drawable.sound_level_small_3, R.drawable.sound_level_small_4,
            R.drawable.sound_level_small_5, R.drawable.sound_level_small_6, R.drawable.sound_level_small_7, R.drawable.sound_level_small_8, R.drawable.sound_level_small_9,
            R.drawable.sound_level_small_10, R.drawable.sound_level_small_11, R.drawable.sound_level_small_12, R.drawable.sound_level_small_13, R.drawable.sound_level_small_14,
            R.drawable.sound_level_small_15, R.drawable.sound_level_small_16, R.drawable.sound_level_small_17, R.drawable.sound_level_small_18, R.drawable.sound_level_small_19,
            R.drawable.sound_level_small_20, R.drawable.sound_level_small_21, R.drawable.sound_level_small_22, R.drawable.sound_level_small_23, R.drawable.sound_level_small_24,
            R.drawable.sound_level_small_25, R.drawable.sound_level_small_26, R.drawable.sound_level_small_27, R.drawable.sound_level_small_28, R.drawable.sound_level_small_29,
            R.drawable.sound_level_small_30, R.drawable.sound_level_small_31, R.drawable.sound_level_small_32, R.drawable.sound_level_small_33, R.drawable.sound_level_small_34,
            R.drawable.sound_level_small_35, R.drawable.sound_level_small_36, R.drawable.sound_level_small_37, R.drawable.sound_level_small_38, R.drawable.sound_level_small_39,
            R.drawable.sound_level_small_40, R.drawable.sound_level_small_41, R.drawable.sound_level_small_42, R.drawable.sound_level_small_43, R.drawable.sound_level_small_44,
            R.drawable.sound_level_small_45, R.drawable.sound_level_small_46, R.drawable.sound_level_small_47, R.drawable.sound_level_small_48, R.drawable.sound_level_small_49,
            R.drawable.sound_level_small_50, R.drawable.sound_level_small_51, R.drawable.sound_level_small_52, R.drawable.sound_level_small_53, R.drawable.sound_level_small_54,
            R.drawable.sound_level_small_55, R.drawable.sound_level_small_56, R.drawable.sound_level_small_57, R.drawable.sound_level_small_58, R.drawable.sound_level_small_59,
            R.drawable.sound_level_small_60, R.drawable.sound_level_small_61, R.drawable.sound_level_small_62, R.drawable.sound_level_small_63, R.drawable.sound_level_small_64,
            R.drawable.sound_level_small_65, R.drawable.sound_level_small_66, R.drawable.sound_level_small_67, R.drawable.sound_level_small_68, R.drawable.sound_level_small_69,
            R.drawable.sound_level_small_70, R.drawable.sound_level_small_71, R.drawable.sound_level_small_72, R.drawable.sound_level_small_73, R.drawable.sound_level_small_74,
            R.drawable.sound_level_small_75, R.drawable.sound_level_small_76, R.drawable.sound_level_small_77, R.drawable.sound_level_small_78, R.drawable.sound_level_small_79,
            R.drawable.sound_level_small_80, R.drawable.sound_level_small_81, R.drawable.sound_level_small_82, R.drawable.sound_level_small_83, R.drawable.sound_level_small_84,
            R.drawable.sound_level_small_85, R.drawable.sound_level_small_86, R.drawable.sound_level_small_87, R.drawable.sound_level_small_88, R.drawable.sound_level_small_89,
            R.drawable.sound_level_small_90, R.drawable.sound_level_small_91, R.drawable.sound_level_small_92, R.drawable.sound_level_small_93, R.drawable.sound_level_small_94,
            R.drawable.sound_level_small_95, R.drawable.sound_level_small_96, R.drawable.sound_level_small_97, R.drawable.sound_level_small_98, R.drawable.sound_level_small_99)


    /**
     * A third 100-entry table, built from the sound_level_hp_xN drawables, follows the same
     * ordering rule: the number after x equals the array index, so hpMicFrame[37] is
     * R.drawable.sound_level_hp_x37. If a drawable is added to or removed from any of the three
     * sets, its table has to be edited by hand and kept the same length as the others. Otherwise
     * an index that is valid in one table could run past the end of a shorter one and throw.
     */
    val hpMicFrame = intArrayOf(R.drawable.sound_level_hp_x0, R.drawable.sound_level_hp_x1, R.drawable.sound_level_hp_x2, R.drawable.sound_level_hp_x3, R.drawable.sound_level_hp_x4,
            R.drawable.sound_level_hp_x5, R.drawable.sound_level_hp_x6, R.drawable.sound_level_hp_x7, R.drawable.sound_level_hp_x8, R.drawable.sound_level_hp_x9,
            R.drawable.sound_level_hp_x10, R.drawable.sound_level_hp_x11, R.drawable.sound_level_hp_x12, R.drawable.sound_level_hp_x13, R.drawable.sound_level_hp_x14,
            R.drawable.sound_level_hp_x15, R.drawable.sound_level_hp_x16, R.drawable.sound_level_hp_x17, R.drawable.sound_level_hp_x18, R.drawable.sound_level_hp_x19,
            R.drawable.sound_level_hp_x20, R.drawable.sound_level_hp_x21, R.drawable.sound_level_hp_x22, R.drawable.sound_level_hp_x23, R.drawable.sound_level_hp_x24,
            R.drawable.sound_level_hp_x25, R.drawable.sound_level_hp_x26, R.drawable.sound_level_hp_x27, R.drawable.sound_level_hp_x28, R.drawable.sound_level_hp_x29,
            R.drawable.sound_level_hp_x30, R.drawable.sound_level_hp_x31, R.drawable.sound_level_hp_x32, R.drawable.sound_level_hp_x33, R.drawable.sound_level_hp_x34,
            R.drawable.sound_level_hp_x35, R.drawable.sound_level_hp_x36, R.drawable.sound_level_hp_x37, R.drawable.sound_level_hp_x38, R.drawable.sound_level_hp_x39,
            R.drawable.sound_level_hp_x40, R.drawable.sound_level_hp_x41, R.drawable.sound_level_hp_x42, R.drawable.sound_level_hp_x43, R.drawable.sound_level_hp_x44,
            R.drawable.sound_level_hp_x45, R.drawable.sound_level_hp_x46, R.drawable.sound_level_hp_x47, R.drawable.sound_level_hp_x48, R.drawable.sound_level_hp_x49,
            R.drawable.sound_level_hp_x50, R.drawable.sound_level_hp_x51, R.drawable.sound_level_hp_x52, R.drawable.sound_level_hp_x53, R.drawable.sound_level_hp_x54,
            R.drawable.sound_level_hp_x55, R.drawable.sound_level_hp_x56, R.drawable.sound_level_hp_x57, R.drawable.sound_level_hp_x58, R.drawable.sound_level_hp_x59,
            R.drawable.sound_level_hp_x60, R.drawable.sound_level_hp_x61, R.drawable.sound_level_hp_x62, R.drawable.sound_level_hp_x63, R.drawable.sound_level_hp_x64,
            R.drawable.sound_level_hp_x65, R.drawable.sound_level_hp_x66, R.drawable.sound_level_hp_x67, R.drawable.sound_level_hp_x68, R.drawable.sound_level_hp_x69,
            R.drawable.sound_level_hp_x70, R.drawable.sound_level_hp_x71, R.drawable.sound_level_hp_x72, R.drawable.sound_level_hp_x73, R.drawable.sound_level_hp_x74,
            R.drawable.sound_level_hp_x75, R.drawable.sound_level_hp_x76, R.drawable.sound_level_hp_x77, R.drawable.sound_level_hp_x78, R.drawable.sound_level_hp_x79,
            R.drawable.sound_level_hp_x80, R.drawable.sound_level_hp_x81, R.drawable.sound_level_hp_x82, R.drawable.sound_level_hp_x83, R.drawable.sound_level_hp_x84,
            R.drawable.sound_level_hp_x85, R.drawable.sound_level_hp_x86, R.drawable.sound_level_hp_x87, R.drawable.sound_level_hp_x88, R.drawable.sound_level_hp_x89,
            R.drawable.sound_level_hp_x90, R.drawable.sound_level_hp_x91, R.drawable.sound_level_hp_x92, R.drawable.sound_level_hp_x93, R.drawable.sound_level_hp_x94,
            R.drawable.sound_level_hp_x95, R.drawable.sound_level_hp_x96, R.drawable.sound_level_hp_x97, R.drawable.sound_level_hp_x98, R.drawable.sound_level_hp_x99)

}
