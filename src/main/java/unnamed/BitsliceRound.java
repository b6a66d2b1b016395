/*
 * Runs one fixed, branch-free network of AND, OR, XOR and NOT steps over the slice fields of a
 * shared CipherState and leaves its results in those same fields. The only entry point is
 * transform, which reads neither array argument, so a call has an effect only through the
 * CipherState given to the constructor. Java's bitwise operators act on each bit position
 * separately, so every bit lane of the slices is computed on its own. Many fields are used as
 * input, then as scratch, then as result, so the statement order fixes the outcome. Fields read
 * before they are assigned make each call depend on the values left by whatever ran before it.
 */
package unnamed;

/**
 * Holds no data besides the state reference, so each call to transform runs the same network again
 * on the values the previous call left behind.
 */
final class BitsliceRound implements BlockTransform
{
	/**
	 * The very object the constructor received, since Java assigns the reference. Every change
	 * made by transform is therefore visible to any other holder of that CipherState.
	 */
	private CipherState state;
    
    /**
     * Stores the given state without checking it; a null state only shows up as a
     * NullPointerException at the first field access inside transform.
     */
    BitsliceRound(CipherState p_state)
    {
        state = p_state;
    }
    
    // Updates the bitsliced state in place; the arguments are not used.
    @Override
	public final void transform(byte[] p_data, byte[] p_key)
    {
        // slice67 starts from its value before this call. For one lane with slice67=1, slice34=0,
        // slice139=1, slice105=0 and slice69=0, the four steps give 1, 0, 0, 0. The result then
        // flows into slice64 and slice45.
        state.slice67 &= ~state.slice34;
        state.slice67 ^= state.slice139;
        state.slice67 |= state.slice105;
        state.slice67 ^= state.slice69;
        state.slice64 ^= state.slice67;
        state.slice45 ^= state.slice64;
        // Same shape as the slice67 chain: slice114 keeps its prior value and mixes in slice2,
        // slice94, slice34 and slice152. It then drives slice96, which passes through a slice10
        // mask before reaching slice43.
        state.slice114 |= state.slice2;
        state.slice114 ^= state.slice94;
        state.slice114 |= state.slice34;
        state.slice114 ^= state.slice152;
        state.slice96 ^= state.slice114;
        state.slice96 &= state.slice10;
        state.slice96 ^= state.slice141;
        state.slice43 ^= state.slice96;
        // The updated slice78 is folded into slice30 and is overwritten on the next line, so from
        // here on only slice30 carries it. slice30, slice0, slice62 and slice54 are the inputs of
        // the terms that follow.
        state.slice78 ^= state.slice116;
        state.slice30 ^= state.slice78;
        // slice78 is now scratch for slice30 AND slice0. In a lane with slice30=1, slice0=1 and
        // slice62=1 it is 1, so slice116 below is 0 and slice96 is 1.
        state.slice78 = state.slice30 & state.slice0;
        state.slice116 = state.slice62 & ~state.slice78;
        state.slice96 = state.slice62 & state.slice78;
        state.slice141 = state.slice62 & state.slice78;
        state.slice141 = state.slice54 & ~state.slice141;
        state.slice114 = state.slice54 & state.slice78;
        // slice0 & ~(slice30 & slice0) reduces to slice0 & ~slice30. A lane with slice0=1 and
        // slice30=0 gives 1, and any lane with slice30=1 gives 0.
        state.slice152 = state.slice0 & ~state.slice78;
        // The mask slice62 & ~slice152 is taken separately into slice94, slice64 and slice67
        // because each copy is then changed in its own way. slice152 itself can be replaced only
        // after its last use as their operand.
        state.slice94 = state.slice62 & ~state.slice152;
        state.slice64 = state.slice62 & ~state.slice152;
        state.slice64 ^= state.slice30;
        state.slice67 = state.slice62 & ~state.slice152;
        state.slice67 ^= state.slice78;
        state.slice67 |= state.slice54;
        state.slice152 = state.slice62 & ~state.slice152;
        // slice69 is a short-lived temporary. It is built here and consumed into slice139, then
        // rebuilt from slice160, slice59 and slice38 for another term.
        state.slice69 = state.slice30 | state.slice160;
        state.slice69 ^= state.slice163;
        state.slice69 ^= state.slice38;
        state.slice139 = state.slice108 & ~state.slice30;
        state.slice139 &= state.slice38;
        state.slice139 ^= state.slice163;
        // Clearing by slice6 before the XOR means that lanes where slice6 is 1 take slice69
        // unchanged. Other lanes take the masked term XOR slice69.
        state.slice139 &= ~state.slice6;
        state.slice139 ^= state.slice69;
        state.slice69 = state.slice160 & ~state.slice30;
        state.slice69 ^= state.slice59;
        state.slice69 &= state.slice38;
        // slice97 holds slice30 OR slice0 until it is reassigned further down.
        state.slice97 = state.slice30 | state.slice0;
        // (slice62 & ~slice97) ^ slice97 equals slice62 | slice97, so slice87 ends as slice54 AND
        // NOT (slice62 | slice30 | slice0). A lane with slice54=1 and the other three at 0 gives
        // 1.
        state.slice87 = state.slice62 & ~state.slice97;
        state.slice87 ^= state.slice97;
        state.slice87 = state.slice54 & ~state.slice87;
        state.slice111 = state.slice62 & state.slice97;
        state.slice111 ^= state.slice30;
        // slice111 goes into slice114 before slice111 is narrowed by slice54. Swapping these steps
        // would feed the narrowed value into slice114.
        state.slice114 ^= state.slice111;
        state.slice114 |= state.slice38;
        state.slice111 &= state.slice54;
        state.slice162 = state.slice97 | state.slice54;
        // slice116 still holds slice62 & ~slice78 from above. It takes slice97 here, and its sum
        // with slice54 becomes the new slice97, so the OR value in slice97 is gone after this
        // point.
        state.slice116 ^= state.slice97;
        state.slice97 = state.slice116 ^ state.slice54;
        // slice18 = slice30 AND NOT slice0 mirrors slice147, which is built later. It is read by
        // several terms before it is narrowed by slice62.
        state.slice18 = state.slice30 & ~state.slice0;
        state.slice152 ^= state.slice18;
        state.slice152 &= ~state.slice54;
        state.slice152 ^= state.slice153;
        state.slice130 = state.slice18 ^ state.slice62;
        state.slice111 ^= state.slice130;
        state.slice130 = state.slice18 & ~state.slice54;
        state.slice130 ^= state.slice116;
        state.slice130 |= state.slice38;
        state.slice96 ^= state.slice18;
        state.slice116 = state.slice62 & state.slice18;
        state.slice116 ^= state.slice78;
        state.slice116 = state.slice54 & ~state.slice116;
        state.slice116 ^= state.slice96;
        state.slice116 &= ~state.slice38;
        state.slice116 ^= state.slice97;
        // slice18 becomes (slice18 & slice62) ^ (slice30 ^ slice0). slice97 can be reused for the
        // XOR because its previous value has just been consumed.
        state.slice18 &= state.slice62;
        state.slice97 = state.slice30 ^ state.slice0;
        state.slice18 ^= state.slice97;
        state.slice67 ^= state.slice18;
        state.slice67 &= ~state.slice38;
        state.slice96 = state.slice62 & state.slice97;
        state.slice96 ^= state.slice78;
        state.slice99 = state.slice62 & ~state.slice97;
        state.slice99 ^= state.slice78;
        // (slice60 & ~slice30) ^ slice60 reduces to slice60 & slice30. The later steps XOR
        // slice30, AND NOT slice6, XOR slice30 act as a per-lane select: lanes with slice6=1 end
        // as slice30, lanes with slice6=0 keep slice60 & slice30 & slice38. For example,
        // slice60=1, slice30=1, slice38=0 and slice6=0 gives 0.
        state.slice78 = state.slice60 & ~state.slice30;
        state.slice78 ^= state.slice60;
        state.slice78 &= state.slice38;
        state.slice78 ^= state.slice30;
        state.slice78 &= ~state.slice6;
        state.slice78 ^= state.slice30;
        // The selected value is inverted and ANDed with slice14, so slice78 is 1 only where
        // slice14 is 1 and the selection is 0.
        state.slice78 = state.slice14 & ~state.slice78;
        // slice147 = slice0 AND NOT slice30 seeds slice144, slice66, slice99 and slice141, always
        // combined with slice62 or slice54.
        state.slice147 = state.slice0 & ~state.slice30;
        state.slice144 = state.slice62 & state.slice147;
        state.slice66 = state.slice54 & ~state.slice144;
        state.slice66 ^= state.slice64;
        state.slice66 |= state.slice38;
        state.slice66 ^= state.slice111;
        state.slice144 &= state.slice54;
        state.slice144 ^= state.slice99;
        state.slice99 = state.slice62 & state.slice147;
        state.slice99 ^= state.slice97;
        state.slice141 ^= state.slice99;
        state.slice141 |= state.slice38;
        // (slice62 & slice147) ^ slice147 reduces to slice147 & ~slice62.
        state.slice99 = state.slice62 & state.slice147;
        state.slice99 ^= state.slice147;
        state.slice99 &= state.slice54;
        state.slice99 ^= state.slice18;
        // The collected term passes through a slice46 mask and is XORed with slice66 into
        // slice121. slice121 then updates slice161 and slice76, which still hold their values from
        // before the call.
        state.slice130 ^= state.slice99;
        state.slice130 &= state.slice46;
        state.slice130 ^= state.slice66;
        state.slice121 ^= state.slice130;
        // slice161 gains every bit set in the new slice121, and slice76 loses those bits.
        state.slice161 |= state.slice121;
        state.slice76 &= ~state.slice121;
        // slice130 is built here but is only extended much later, by slice136 and then slice35 and
        // slice59.
        state.slice130 = state.slice121 | state.slice157;
        // This last term of the group reaches slice9. slice9, together with slice134, slice115 and
        // slice89, drives the terms that follow.
        state.slice66 = state.slice54 & state.slice147;
        state.slice66 ^= state.slice153;
        state.slice66 &= ~state.slice38;
        state.slice66 ^= state.slice144;
        state.slice66 = state.slice46 & ~state.slice66;
        state.slice66 ^= state.slice116;
        state.slice9 ^= state.slice66;
        // slice66 is reassigned to slice9 & slice134. The two copies masked by slice115 go to
        // slice116 and slice144, and each is later altered separately.
        state.slice66 = state.slice9 & state.slice134;
        state.slice116 = state.slice66 & ~state.slice115;
        state.slice144 = state.slice66 & ~state.slice115;
        state.slice137 ^= state.slice66;
        // slice66 switches to slice9 & ~slice134. Since (x & ~slice115) ^ x reduces to x &
        // slice115, slice153 becomes slice9 & ~slice134 & slice115.
        state.slice66 = state.slice9 & ~state.slice134;
        state.slice153 = state.slice66 & ~state.slice115;
        state.slice153 ^= state.slice66;
        state.slice99 = state.slice66 ^ state.slice115;
        state.slice18 = state.slice89 & ~state.slice99;
        state.slice97 = state.slice89 & state.slice99;
        state.slice97 ^= state.slice137;
        state.slice66 &= state.slice89;
        state.slice66 ^= state.slice153;
        // slice153 is reused for slice134 XOR slice9, which is also XORed into slice151, whose
        // earlier value comes from before the call.
        state.slice153 = state.slice134 ^ state.slice9;
        state.slice137 = state.slice153 & ~state.slice89;
        state.slice151 ^= state.slice153;
        state.slice111 = state.slice89 & state.slice151;
        state.slice64 = state.slice89 & ~state.slice151;
        state.slice64 ^= state.slice9;
        // (slice134 | slice9) & ~slice9 reduces to slice134 & ~slice9. A lane with slice134=1 and
        // slice9=0 gives 1, and all other lanes give 0.
        state.slice74 = state.slice134 | state.slice9;
        state.slice124 = state.slice74 & ~state.slice9;
        state.slice143 = state.slice89 | state.slice124;
        state.slice143 ^= state.slice99;
        // slice164 and slice86 are combined with values they held before this call, so these
        // results depend on earlier state as well as on this call's inputs.
        state.slice164 ^= state.slice124;
        state.slice124 = state.slice164 & state.slice89;
        state.slice124 ^= state.slice9;
        state.slice164 &= state.slice89;
        state.slice116 ^= state.slice74;
        state.slice164 ^= state.slice116;
        state.slice86 ^= state.slice74;
        state.slice86 &= ~state.slice89;
        state.slice116 = state.slice9 & ~state.slice115;
        state.slice116 ^= state.slice134;
        state.slice116 &= ~state.slice89;
        state.slice116 ^= state.slice151;
        // slice151 restarts as slice134 & ~slice9, the value slice124 held before it was replaced.
        // Its terms spread into slice144, slice18, slice111 and slice137 before slice151 itself is
        // narrowed by slice115.
        state.slice151 = state.slice134 & ~state.slice9;
        state.slice144 ^= state.slice151;
        state.slice18 ^= state.slice144;
        state.slice144 = state.slice151 & ~state.slice115;
        state.slice144 ^= state.slice74;
        state.slice111 ^= state.slice144;
        state.slice137 ^= state.slice144;
        state.slice151 &= ~state.slice115;
        state.slice151 ^= state.slice9;
        // slice158 takes (slice134 & ~slice9 & ~slice115) ^ slice9 on top of its prior value. It
        // is later ORed with slice96 and masked by slice63.
        state.slice158 ^= state.slice151;
        state.slice151 = state.slice9 ^ state.slice115;
        state.slice151 |= state.slice89;
        state.slice151 ^= state.slice153;
        // slice94 still holds slice62 & ~slice152 from the start of the method. It is completed
        // here and merged into slice67, after which slice94 is free for reuse.
        state.slice94 ^= state.slice147;
        state.slice94 &= state.slice54;
        state.slice94 ^= state.slice96;
        state.slice67 ^= state.slice94;
        // (slice126 ^ slice30) & ~slice38 ^ slice126 is a per-lane select: lanes with slice38=1
        // give slice126 and lanes with slice38=0 give slice30. slice126 here is its value from
        // before the call, since it is reassigned only afterwards.
        state.slice94 = state.slice126 ^ state.slice30;
        state.slice94 &= ~state.slice38;
        state.slice94 ^= state.slice126;
        state.slice94 |= state.slice6;
        // slice126 becomes slice60 & ~slice30. It is XORed into slice65, which keeps its prior
        // value under the XOR, and it also seeds slice96.
        state.slice126 = state.slice60 & ~state.slice30;
        state.slice65 ^= state.slice126;
        state.slice65 |= state.slice6;
        // The final XORs with slice139 and slice33 make slice96 the pivot of the next group of
        // terms. slice33 here still holds its value from before the call.
        state.slice96 = state.slice126 & state.slice38;
        state.slice96 ^= state.slice163;
        state.slice96 |= state.slice6;
        state.slice96 ^= state.slice126;
        state.slice96 &= state.slice14;
        state.slice96 ^= state.slice139;
        state.slice96 ^= state.slice33;
        // slice164, built from the slice9 terms, is cleared where slice96 is 1 before slice137 is
        // added.
        state.slice164 &= ~state.slice96;
        state.slice164 ^= state.slice137;
        // slice137 = slice96 & ~slice41 feeds slice139. After an XOR with slice57 it also goes
        // into slice13, which keeps its prior value under the XOR.
        state.slice137 = state.slice96 & ~state.slice41;
        state.slice139 = state.slice57 & state.slice137;
        state.slice137 ^= state.slice57;
        state.slice13 ^= state.slice137;
        state.slice158 |= state.slice96;
        // slice137 is reused for slice41 | slice96 and is mixed with slice57 and slice3 in the
        // terms below.
        state.slice137 = state.slice41 | state.slice96;
        state.slice126 = state.slice57 & ~state.slice137;
        state.slice126 ^= state.slice96;
        state.slice126 &= state.slice3;
        state.slice163 = state.slice57 & state.slice137;
        state.slice147 = state.slice57 & ~state.slice137;
        state.slice153 = state.slice3 & ~state.slice147;
        state.slice153 ^= state.slice128;
        // (slice41 | slice96) & ~slice96 reduces to slice41 & ~slice96, so a lane with slice41=1
        // and slice96=0 gives 1.
        state.slice128 = state.slice137 & ~state.slice96;
        state.slice144 = state.slice137 ^ state.slice57;
        state.slice74 = state.slice3 | state.slice144;
        // slice131 first absorbs slice137 on top of its value from before the call and is merged
        // into slice126. Only then is it reassigned to slice96 & slice41, so these steps cannot be
        // reordered.
        state.slice131 ^= state.slice137;
        state.slice126 ^= state.slice131;
        state.slice131 = state.slice96 & state.slice41;
        state.slice99 = state.slice3 | state.slice131;
        state.slice100 = state.slice131 ^ state.slice57;
        state.slice100 ^= state.slice3;
        // slice96 & ~(slice96 & slice41) reduces to slice96 & ~slice41, the value slice137 had at
        // the start of this group.
        state.slice138 = state.slice96 & ~state.slice131;
        state.slice139 ^= state.slice138;
        state.slice72 ^= state.slice138;
        state.slice72 |= state.slice3;
        state.slice72 ^= state.slice57;
        // slice150 takes its prior value XOR slice138, and slice138 is then rebuilt from it, so
        // slice138 may be reassigned only after this XOR.
        state.slice150 ^= state.slice138;
        state.slice138 = state.slice3 & ~state.slice150;
        // slice106 = slice41 ^ slice96 goes into slice163, slice155 and slice150 before it is
        // replaced by slice57 & ~slice106 for its own chain.
        state.slice106 = state.slice41 ^ state.slice96;
        state.slice163 ^= state.slice106;
        state.slice163 |= state.slice3;
        state.slice155 = state.slice57 & state.slice106;
        state.slice155 ^= state.slice131;
        state.slice155 &= ~state.slice3;
        state.slice155 ^= state.slice150;
        state.slice150 = state.slice57 & state.slice106;
        state.slice150 ^= state.slice128;
        state.slice150 = state.slice3 & ~state.slice150;
        state.slice106 = state.slice57 & ~state.slice106;
        state.slice106 ^= state.slice137;
        state.slice106 |= state.slice3;
        state.slice106 ^= state.slice147;
        // slice79, carried from before the call, is toggled by slice96, and the result reaches
        // both slice163 and slice127.
        state.slice79 ^= state.slice96;
        state.slice163 ^= state.slice79;
        state.slice127 ^= state.slice79;
        // Each of slice124, slice18, slice64, slice111 and slice86 from the slice9 terms is now
        // cleared or set where slice96 is 1. Each is then combined with one more slice9-derived
        // term.
        state.slice124 |= state.slice96;
        state.slice124 ^= state.slice66;
        state.slice66 = state.slice3 & ~state.slice96;
        state.slice66 ^= state.slice139;
        state.slice18 &= ~state.slice96;
        state.slice18 ^= state.slice97;
        state.slice64 &= ~state.slice96;
        state.slice64 ^= state.slice151;
        // (slice57 & ~slice96) ^ slice96 reduces to slice57 | slice96.
        state.slice151 = state.slice57 & ~state.slice96;
        state.slice151 ^= state.slice96;
        state.slice150 ^= state.slice151;
        state.slice151 |= state.slice3;
        state.slice111 &= ~state.slice96;
        state.slice111 ^= state.slice116;
        state.slice86 |= state.slice96;
        state.slice86 ^= state.slice143;
        // Restarts from slice30 and slice38. slice75 and slice108 are read here with their values
        // from before the call.
        state.slice143 = state.slice75 & ~state.slice30;
        state.slice143 ^= state.slice59;
        // slice59 is reassigned only after its old value was last read, in building slice143 on
        // the line above.
        state.slice59 = state.slice143 & state.slice38;
        state.slice71 ^= state.slice143;
        state.slice143 = state.slice108 & ~state.slice30;
        state.slice143 ^= state.slice160;
        state.slice59 ^= state.slice143;
        state.slice59 |= state.slice6;
        state.slice75 &= ~state.slice30;
        state.slice75 ^= state.slice108;
        state.slice75 &= state.slice38;
        // slice160 becomes slice30 ^ slice62 only after its last read. The new value feeds
        // slice162, then slice141 and slice87.
        state.slice160 = state.slice30 ^ state.slice62;
        state.slice162 ^= state.slice160;
        state.slice141 ^= state.slice162;
        state.slice87 ^= state.slice160;
        state.slice114 ^= state.slice87;
        // The combined term reaches slice11 only through a slice46 mask, so lanes where slice46 is
        // 0 take slice67 alone.
        state.slice114 = state.slice46 & ~state.slice114;
        state.slice114 ^= state.slice67;
        state.slice11 ^= state.slice114;
        // slice114 is reassigned to (slice30 | slice60) ^ slice92 right after its previous value
        // reached slice11.
        state.slice114 = state.slice30 | state.slice60;
        state.slice114 ^= state.slice92;
        state.slice69 ^= state.slice114;
        state.slice75 ^= state.slice114;
        state.slice59 ^= state.slice75;
        // slice30 | slice60 is rebuilt into slice75 rather than taken from slice114, because
        // slice114 was already changed by the XOR with slice92.
        state.slice75 = state.slice30 | state.slice60;
        state.slice75 ^= state.slice22;
        state.slice75 &= ~state.slice38;
        state.slice75 |= state.slice6;
        state.slice75 ^= state.slice69;
        // As with slice78 earlier, the inverted result is gated by slice14.
        state.slice75 = state.slice14 & ~state.slice75;
        state.slice69 = state.slice30 | state.slice108;
        state.slice69 &= state.slice38;
        state.slice69 ^= state.slice143;
        state.slice94 ^= state.slice69;
        // slice78 and slice94 combine into slice29, which drives the following terms together with
        // slice45 and slice37.
        state.slice78 ^= state.slice94;
        state.slice29 ^= state.slice78;
        // slice78 is reused for slice45 ^ slice29 and keeps this value until the slice53 terms
        // read it.
        state.slice78 = state.slice45 ^ state.slice29;
        // slice95 and slice73 enter with values from before the call. The slice121 mask then
        // splits the result into the part outside slice121 (slice73) and the inverted part inside
        // it (the new slice95).
        state.slice95 |= state.slice29;
        state.slice95 ^= state.slice73;
        // slice73 must read slice95 before the next line replaces it.
        state.slice73 = state.slice95 & ~state.slice121;
        state.slice95 = state.slice121 & ~state.slice95;
        state.slice113 &= ~state.slice29;
        state.slice113 ^= state.slice110;
        state.slice73 ^= state.slice113;
        state.slice34 ^= state.slice73;
        state.slice95 ^= state.slice113;
        state.slice149 ^= state.slice95;
        // The same split is applied to slice145 and slice85, both carried from before the call. It
        // gives slice85 outside slice121 and slice145 inside, and both then take slice107.
        state.slice145 &= ~state.slice29;
        state.slice145 ^= state.slice85;
        state.slice85 = state.slice145 & ~state.slice121;
        state.slice145 = state.slice121 & ~state.slice145;
        // slice95, slice113 and slice73 restart from slice45 & ~slice29. slice113 and slice73
        // start equal but are extended differently later.
        state.slice95 = state.slice45 & ~state.slice29;
        state.slice113 = state.slice95 & ~state.slice37;
        state.slice73 = state.slice95 & ~state.slice37;
        // slice110 = slice45 & slice29, so slice94 = slice29 & ~slice110 reduces to slice29 &
        // ~slice45.
        state.slice110 = state.slice45 & state.slice29;
        state.slice94 = state.slice29 & ~state.slice110;
        state.slice69 = state.slice37 | state.slice94;
        // (slice29 | slice45) & ~slice29 reduces to slice45 & ~slice29.
        state.slice143 = state.slice29 | state.slice45;
        state.slice143 &= ~state.slice29;
        // slice107 and slice120 enter with values from before the call. The result reaches slice62
        // through slice85 and slice52 through slice145, and slice62 changes only here, after all
        // its earlier uses as input.
        state.slice107 |= state.slice29;
        state.slice107 ^= state.slice120;
        state.slice85 ^= state.slice107;
        state.slice62 ^= state.slice85;
        state.slice145 ^= state.slice107;
        state.slice52 ^= state.slice145;
        // slice145 is refilled with slice29 & ~slice45 for the slice53 terms.
        state.slice145 = state.slice29 & ~state.slice45;
        // slice122 and slice68 carry prior values, and the result reaches slice61 through a
        // slice46 mask. slice61, with slice15, slice31, slice23, slice7 and slice39, drives the
        // terms that follow.
        state.slice122 ^= state.slice30;
        state.slice68 ^= state.slice122;
        state.slice68 &= ~state.slice38;
        state.slice68 ^= state.slice152;
        state.slice68 &= state.slice46;
        state.slice68 ^= state.slice141;
        state.slice61 ^= state.slice68;
        state.slice68 = state.slice31 | state.slice61;
        // slice141 and slice152 start as the same slice15 & ~slice61 because each is altered
        // separately later.
        state.slice141 = state.slice15 & ~state.slice61;
        state.slice152 = state.slice15 & ~state.slice61;
        state.slice122 = state.slice15 & state.slice61;
        state.slice122 = state.slice31 & ~state.slice122;
        state.slice133 ^= state.slice61;
        // slice107 = slice61 & ~slice23, so slice120 two lines down reduces to slice61 & slice23.
        state.slice107 = state.slice61 & ~state.slice23;
        state.slice85 = state.slice15 & state.slice107;
        state.slice120 = state.slice61 & ~state.slice107;
        state.slice114 = state.slice31 & ~state.slice120;
        // (slice15 & ~slice107) ^ slice107 reduces to slice15 | slice107.
        state.slice92 = state.slice15 & ~state.slice107;
        state.slice92 ^= state.slice107;
        state.slice67 = state.slice61 & state.slice23;
        state.slice87 = state.slice67 ^ state.slice15;
        state.slice68 ^= state.slice87;
        state.slice87 &= state.slice31;
        state.slice160 = state.slice15 & state.slice61;
        state.slice162 = state.slice15 & ~state.slice61;
        state.slice162 &= state.slice31;
        // slice140 is read here with its value from before the call and is reassigned two lines
        // later.
        state.slice162 ^= state.slice140;
        state.slice162 = state.slice7 & ~state.slice162;
        state.slice140 = state.slice15 & ~state.slice61;
        state.slice140 ^= state.slice107;
        state.slice107 = state.slice15 & state.slice61;
        state.slice107 ^= state.slice67;
        state.slice116 = state.slice107 & state.slice31;
        state.slice97 = state.slice107 & ~state.slice31;
        state.slice97 ^= state.slice107;
        state.slice97 &= state.slice7;
        // slice97 is set wherever slice39 is 1; elsewhere it keeps the slice7-gated term.
        state.slice97 |= state.slice39;
        state.slice107 = state.slice15 & state.slice61;
        state.slice139 = state.slice15 & ~state.slice61;
        state.slice139 ^= state.slice67;
        state.slice139 &= state.slice31;
        state.slice139 ^= state.slice133;
        state.slice139 &= state.slice7;
        // slice133 = slice23 ^ slice61 is read four times before it is reassigned to slice23 &
        // ~slice61.
        state.slice133 = state.slice23 ^ state.slice61;
        state.slice107 ^= state.slice133;
        state.slice107 &= ~state.slice31;
        state.slice107 ^= state.slice140;
        state.slice67 = state.slice15 & ~state.slice133;
        state.slice67 &= state.slice31;
        state.slice141 ^= state.slice133;
        state.slice116 ^= state.slice141;
        state.slice116 &= state.slice7;
        state.slice116 ^= state.slice68;
        state.slice87 ^= state.slice133;
        // slice136 takes its prior value XOR slice87 and later reaches slice122.
        state.slice136 ^= state.slice87;
        // slice87 switches to slice61 & ~slice110, using slice110 = slice45 & slice29 from the
        // slice29 terms.
        state.slice87 = state.slice61 & ~state.slice110;
        state.slice133 = state.slice23 & ~state.slice61;
        state.slice68 = state.slice31 & ~state.slice133;
        state.slice68 ^= state.slice140;
        state.slice68 &= state.slice7;
        state.slice152 ^= state.slice133;
        state.slice140 = state.slice31 & ~state.slice152;
        state.slice140 ^= state.slice120;
        state.slice68 ^= state.slice140;
        // Lanes where slice39 is 1 drop the term before the XOR, so slice50 receives slice116
        // alone there.
        state.slice68 &= ~state.slice39;
        state.slice68 ^= state.slice116;
        state.slice50 ^= state.slice68;
        state.slice152 = state.slice31 & ~state.slice152;
        state.slice152 ^= state.slice92;
        state.slice162 ^= state.slice152;
        // slice133 | slice61, with slice133 = slice23 & ~slice61, reduces to slice23 | slice61.
        state.slice152 = state.slice133 | state.slice61;
        state.slice160 ^= state.slice152;
        state.slice122 ^= state.slice160;
        state.slice122 &= state.slice7;
        state.slice122 ^= state.slice114;
        state.slice122 |= state.slice39;
        state.slice122 ^= state.slice136;
        // slice28 enters as a plain XOR after the slice39 gate; slice28 is only read in this
        // method.
        state.slice122 ^= state.slice28;
        state.slice85 ^= state.slice152;
        state.slice67 ^= state.slice85;
        state.slice139 ^= state.slice67;
        state.slice139 &= ~state.slice39;
        state.slice139 ^= state.slice162;
        // slice54 is updated only after its earlier uses as input. The new value is read again in
        // the slice0 terms.
        state.slice54 ^= state.slice139;
        state.slice139 = state.slice15 & state.slice133;
        state.slice139 ^= state.slice133;
        state.slice139 = state.slice7 & ~state.slice139;
        state.slice139 ^= state.slice107;
        state.slice97 ^= state.slice139;
        state.slice32 ^= state.slice97;
        // slice108, still its value from before the call, is modified in place and reaches slice55
        // through slice75.
        state.slice108 &= ~state.slice30;
        state.slice108 ^= state.slice60;
        state.slice108 &= state.slice38;
        state.slice108 |= state.slice6;
        state.slice108 ^= state.slice71;
        state.slice75 ^= state.slice108;
        // slice55 changes here and immediately gates the prior values of slice48 and slice91.
        state.slice55 ^= state.slice75;
        state.slice48 &= ~state.slice55;
        // slice91 is replaced by slice55 AND NOT its own previous value.
        state.slice91 = state.slice55 & ~state.slice91;
        // slice30 | slice60 is computed a third time. Through a slice14 mask and slice59, the
        // result reaches slice51, which is also XORed into slice142.
        state.slice75 = state.slice30 | state.slice60;
        state.slice75 = state.slice38 & ~state.slice75;
        state.slice65 ^= state.slice75;
        state.slice65 &= state.slice14;
        state.slice65 ^= state.slice59;
        state.slice51 ^= state.slice65;
        state.slice142 ^= state.slice51;
        // slice51, slice5, slice27 and slice121 drive the terms up to the slice108 update.
        // slice130, slice59, slice161 and slice76 gain contributions along the way.
        state.slice65 = state.slice5 | state.slice51;
        state.slice59 = state.slice27 | state.slice65;
        state.slice59 |= state.slice121;
        state.slice65 |= state.slice27;
        // slice75 = slice51 & ~slice5, so slice139 = slice51 & ~slice75 reduces to slice51 &
        // slice5.
        state.slice75 = state.slice51 & ~state.slice5;
        state.slice108 = state.slice75 & ~state.slice27;
        state.slice71 = state.slice75 & ~state.slice121;
        state.slice97 = state.slice75 ^ state.slice27;
        state.slice97 ^= state.slice121;
        state.slice139 = state.slice51 & ~state.slice75;
        state.slice107 = state.slice121 | state.slice139;
        state.slice107 ^= state.slice51;
        // slice133 is masked by slice121 and then absorbs slice157 from before the call; slice157
        // is reassigned a few steps later.
        state.slice133 = state.slice139 ^ state.slice27;
        state.slice133 &= ~state.slice121;
        state.slice133 ^= state.slice157;
        state.slice65 ^= state.slice139;
        state.slice65 &= ~state.slice121;
        state.slice65 ^= state.slice51;
        state.slice139 = state.slice75 & ~state.slice27;
        // slice157 serves as scratch for slice27 | slice75 into slice76, then becomes slice51 &
        // ~slice27.
        state.slice157 = state.slice27 | state.slice75;
        state.slice76 ^= state.slice157;
        state.slice157 = state.slice51 & ~state.slice27;
        state.slice162 = state.slice51 & state.slice5;
        // slice67 = slice5 ^ slice51 holds for the rest of this group.
        state.slice67 = state.slice5 ^ state.slice51;
        state.slice85 = state.slice67 & ~state.slice27;
        state.slice85 ^= state.slice162;
        state.slice161 ^= state.slice85;
        state.slice85 = state.slice67 & ~state.slice27;
        state.slice85 ^= state.slice75;
        state.slice157 ^= state.slice67;
        state.slice157 |= state.slice121;
        // slice75 flips to slice5 & ~slice51. slice162 = slice27 | slice75 is computed twice
        // because the first copy is XORed with slice67 before the second is needed.
        state.slice75 = state.slice5 & ~state.slice51;
        state.slice162 = state.slice27 | state.slice75;
        state.slice162 ^= state.slice67;
        state.slice157 ^= state.slice162;
        state.slice162 = state.slice27 | state.slice75;
        state.slice162 ^= state.slice5;
        state.slice152 = state.slice121 | state.slice162;
        state.slice71 ^= state.slice162;
        // slice75 | slice51 reduces to slice5 | slice51. slice136 is refilled with slice162 &
        // ~slice27 three times, and each copy is combined differently.
        state.slice162 = state.slice75 | state.slice51;
        state.slice136 = state.slice162 & ~state.slice27;
        state.slice130 ^= state.slice136;
        state.slice59 ^= state.slice136;
        state.slice136 = state.slice162 & ~state.slice27;
        state.slice136 ^= state.slice51;
        state.slice152 ^= state.slice136;
        state.slice136 = state.slice162 & ~state.slice27;
        state.slice136 ^= state.slice67;
        state.slice136 |= state.slice121;
        state.slice139 ^= state.slice162;
        state.slice136 ^= state.slice139;
        state.slice139 = state.slice75 & ~state.slice27;
        state.slice139 ^= state.slice67;
        state.slice139 |= state.slice121;
        state.slice139 ^= state.slice142;
        // slice108 was derived from the first slice75 value, slice51 & ~slice5, but the XOR here
        // uses the current one, slice5 & ~slice51.
        state.slice108 ^= state.slice75;
        state.slice108 ^= state.slice121;
        // slice1, slice25 and slice33 are read with their values from before the call, and each
        // step clears the bits of the previous result. A lane with slice17=1, slice1=0, slice25=0
        // and slice33=1 gives 1, 1, 0.
        state.slice1 = state.slice17 & ~state.slice1;
        state.slice25 = state.slice1 & ~state.slice25;
        state.slice25 = state.slice33 & ~state.slice25;
        // slice80, slice63 and slice103 also come from before the call. The result updates
        // slice12, which drives the next group together with slice4, slice36, slice28, slice112
        // and slice146.
        state.slice80 ^= state.slice25;
        state.slice80 |= state.slice63;
        state.slice80 ^= state.slice103;
        state.slice12 ^= state.slice80;
        // slice80 is set only in lanes where slice12 is 1 and both slice101 and slice36 are 0.
        state.slice80 = state.slice12 & ~state.slice101;
        state.slice80 &= ~state.slice36;
        state.slice103 = state.slice12 & state.slice4;
        state.slice103 ^= state.slice20;
        state.slice25 = state.slice4 ^ state.slice12;
        // (slice12 & ~slice112) ^ slice112 reduces to slice12 | slice112.
        state.slice33 = state.slice12 & ~state.slice112;
        state.slice33 ^= state.slice112;
        state.slice33 |= state.slice36;
        state.slice1 = state.slice12 & state.slice4;
        state.slice1 ^= state.slice70;
        state.slice70 = state.slice12 & ~state.slice146;
        state.slice70 ^= state.slice112;
        state.slice17 = state.slice70 | state.slice36;
        state.slice17 ^= state.slice25;
        state.slice70 |= state.slice36;
        state.slice70 ^= state.slice1;
        // ORing with slice28 sets every lane where slice28 is 1, so after the slice104 XOR below
        // those lanes hold NOT slice104.
        state.slice70 |= state.slice28;
        state.slice1 = state.slice12 & ~state.slice20;
        state.slice1 ^= state.slice98;
        state.slice33 ^= state.slice1;
        // slice104 is narrowed from its prior value by slice12 and then set wherever slice36 is 1.
        state.slice104 &= state.slice12;
        state.slice104 |= state.slice36;
        state.slice1 = state.slice12 & ~state.slice4;
        state.slice1 ^= state.slice146;
        state.slice104 ^= state.slice1;
        state.slice70 ^= state.slice104;
        // slice129 is replaced by slice12 AND NOT its value from before the call.
        state.slice129 = state.slice12 & ~state.slice129;
        state.slice129 ^= state.slice101;
        state.slice80 ^= state.slice129;
        state.slice129 = state.slice12 & ~state.slice146;
        state.slice129 &= ~state.slice36;
        state.slice129 ^= state.slice103;
        state.slice129 &= ~state.slice28;
        state.slice129 ^= state.slice17;
        // slice146 is updated after its last plain read. (slice146 & slice12) ^ slice112 goes into
        // slice77, which carries a prior value.
        state.slice146 &= state.slice12;
        state.slice146 ^= state.slice112;
        state.slice77 ^= state.slice146;
        state.slice77 |= state.slice28;
        state.slice77 ^= state.slice33;
        // slice58 is read with its value from before the call. It is reassigned only near the end,
        // after its final read in the slice77 update.
        state.slice33 = state.slice58 & ~state.slice77;
        state.slice33 ^= state.slice70;
        // slice63 is updated here and drives the terms up to the slice10 update, together with
        // slice31, slice39, slice55, slice47 and slice89.
        state.slice63 ^= state.slice33;
        // slice33 = slice31 & ~slice63, so slice101 below is slice31 & ~slice33, which reduces to
        // slice31 & slice63.
        state.slice33 = state.slice31 & ~state.slice63;
        state.slice112 = state.slice39 & ~state.slice33;
        state.slice17 = state.slice33 ^ state.slice39;
        state.slice17 &= ~state.slice55;
        state.slice103 = state.slice39 & state.slice33;
        state.slice103 &= ~state.slice55;
        state.slice103 ^= state.slice33;
        state.slice101 = state.slice31 & ~state.slice33;
        // (slice39 & ~slice101) ^ slice101 reduces to slice39 | slice101.
        state.slice104 = state.slice39 & ~state.slice101;
        state.slice104 ^= state.slice101;
        state.slice101 = state.slice39 & ~state.slice101;
        state.slice101 |= state.slice55;
        state.slice1 = state.slice39 & ~state.slice33;
        // slice98 = slice63 ^ slice31 feeds slice25, slice142, slice67 and slice112 before it is
        // replaced by slice39 & ~slice98.
        state.slice98 = state.slice63 ^ state.slice31;
        state.slice25 = state.slice39 & state.slice98;
        state.slice25 ^= state.slice33;
        state.slice142 = state.slice39 & state.slice98;
        state.slice67 = state.slice98 ^ state.slice39;
        state.slice67 &= ~state.slice55;
        state.slice112 ^= state.slice98;
        state.slice101 ^= state.slice112;
        state.slice98 = state.slice39 & ~state.slice98;
        state.slice98 ^= state.slice33;
        // slice48, already cleared where slice55 was 1, takes slice98 and is then inverted under
        // slice47.
        state.slice48 ^= state.slice98;
        state.slice48 = state.slice47 & ~state.slice48;
        state.slice98 = state.slice63 & state.slice31;
        state.slice98 &= state.slice39;
        state.slice98 ^= state.slice31;
        state.slice98 |= state.slice55;
        state.slice33 = state.slice39 & ~state.slice63;
        state.slice98 ^= state.slice33;
        // slice124 from the slice9 terms is inverted under slice63 and reaches slice12, which
        // changes only after its own group has finished.
        state.slice124 = state.slice63 & ~state.slice124;
        state.slice124 ^= state.slice64;
        state.slice12 ^= state.slice124;
        // slice30 is updated only here, after every earlier read. The terms later built from
        // slice30 see this new value.
        state.slice164 &= ~state.slice63;
        state.slice164 ^= state.slice86;
        state.slice30 ^= state.slice164;
        // slice164 is reused for slice63 | slice31 and XORed into slice118, which comes from
        // before the call.
        state.slice164 = state.slice63 | state.slice31;
        state.slice118 ^= state.slice164;
        state.slice124 = state.slice55 & ~state.slice118;
        state.slice124 ^= state.slice104;
        state.slice124 = state.slice47 & ~state.slice124;
        state.slice118 |= state.slice55;
        state.slice64 = state.slice55 & ~state.slice164;
        state.slice64 ^= state.slice112;
        state.slice64 &= state.slice47;
        state.slice112 = state.slice39 & state.slice63;
        // slice111 is replaced by slice63 AND NOT its slice9-derived value and reaches slice26
        // through slice86.
        state.slice111 = state.slice63 & ~state.slice111;
        state.slice111 ^= state.slice86;
        state.slice26 ^= state.slice111;
        state.slice111 = state.slice50 & state.slice26;
        // With the new slice26, the terms of slice34 and slice26 are laid out: slice86 is the XOR,
        // slice33 the AND, slice162 slice34 only, slice160 slice26 only, and slice92 the OR.
        // slice26 | (slice34 & ~slice26) in slice114 also reduces to the OR.
        state.slice86 = state.slice34 ^ state.slice26;
        state.slice33 = state.slice34 & state.slice26;
        state.slice162 = state.slice34 & ~state.slice26;
        state.slice114 = state.slice26 | state.slice162;
        state.slice160 = state.slice26 & ~state.slice34;
        state.slice92 = state.slice26 | state.slice34;
        state.slice68 = state.slice39 & ~state.slice63;
        state.slice68 ^= state.slice63;
        state.slice116 = state.slice68 & ~state.slice55;
        // slice158 is cleared outside slice63, takes slice18 and reaches slice40.
        state.slice158 &= state.slice63;
        state.slice158 ^= state.slice18;
        state.slice40 ^= state.slice158;
        // slice123 comes from before the call; slice91 still holds the value set right after
        // slice55 changed.
        state.slice123 ^= state.slice63;
        state.slice91 ^= state.slice123;
        state.slice67 ^= state.slice123;
        state.slice67 &= state.slice47;
        state.slice67 ^= state.slice91;
        // slice91 is reassigned to slice63 & ~slice31 and feeds slice142, slice125, slice112 and
        // slice1 before it is widened by slice31.
        state.slice91 = state.slice63 & ~state.slice31;
        state.slice142 ^= state.slice91;
        state.slice17 ^= state.slice142;
        state.slice48 ^= state.slice17;
        state.slice125 ^= state.slice91;
        state.slice125 &= ~state.slice55;
        state.slice125 ^= state.slice25;
        state.slice125 &= state.slice47;
        state.slice125 ^= state.slice103;
        // The slice89 gate sets all lanes where slice89 is 1 before slice112 is XORed in, so those
        // lanes of slice8 receive NOT slice112.
        state.slice125 |= state.slice89;
        state.slice112 ^= state.slice91;
        state.slice112 = state.slice47 & ~state.slice112;
        state.slice112 ^= state.slice101;
        state.slice125 ^= state.slice112;
        state.slice8 ^= state.slice125;
        // (slice39 & slice91) ^ slice91 reduces to slice91 & ~slice39.
        state.slice125 = state.slice39 & state.slice91;
        state.slice125 ^= state.slice91;
        state.slice125 &= ~state.slice55;
        state.slice125 ^= state.slice164;
        state.slice124 ^= state.slice125;
        state.slice124 &= ~state.slice89;
        state.slice124 ^= state.slice48;
        state.slice124 ^= state.slice58;
        state.slice1 ^= state.slice91;
        state.slice116 ^= state.slice1;
        state.slice64 ^= state.slice116;
        // slice91 | slice31, with slice91 = slice63 & ~slice31, reduces to slice63 | slice31.
        state.slice91 |= state.slice31;
        state.slice116 = state.slice91 ^ state.slice39;
        state.slice116 &= ~state.slice55;
        state.slice116 ^= state.slice68;
        state.slice116 = state.slice47 & ~state.slice116;
        state.slice116 ^= state.slice98;
        state.slice116 |= state.slice89;
        state.slice116 ^= state.slice67;
        // slice60 changes here, and the terms below use the new slice60 and the new slice30.
        state.slice60 ^= state.slice116;
        // (slice30 | slice60) ^ slice60 reduces to slice30 & ~slice60. slice67, slice68 and
        // slice48 each get a separate copy of slice60 & ~slice30.
        state.slice116 = state.slice30 | state.slice60;
        state.slice116 ^= state.slice60;
        state.slice67 = state.slice60 & ~state.slice30;
        state.slice98 = state.slice60 & ~state.slice122;
        state.slice68 = state.slice60 & ~state.slice30;
        state.slice1 = state.slice30 | state.slice60;
        state.slice48 = state.slice60 & ~state.slice30;
        // slice91, now slice63 | slice31, is masked by slice39 and XORed with slice164. It is then
        // used twice: once before and once after being ORed with slice55.
        state.slice91 &= state.slice39;
        state.slice91 ^= state.slice164;
        state.slice118 ^= state.slice91;
        state.slice118 &= state.slice47;
        state.slice91 |= state.slice55;
        state.slice91 ^= state.slice104;
        state.slice118 ^= state.slice91;
        state.slice118 &= ~state.slice89;
        state.slice118 ^= state.slice64;
        state.slice10 ^= state.slice118;
        // slice77 keeps its earlier value and is cleared where slice58 is 1. This is the last read
        // of slice58 before it is reassigned.
        state.slice77 &= ~state.slice58;
        state.slice77 ^= state.slice70;
        // slice53 changes and drives the terms up to the slice22 update, with slice29, slice37,
        // slice45 and slice61. Here slice110, slice145 and slice78 hold slice45 & slice29, slice29
        // & ~slice45 and slice45 ^ slice29.
        state.slice53 ^= state.slice77;
        state.slice77 = state.slice29 ^ state.slice53;
        state.slice77 &= ~state.slice37;
        state.slice70 = state.slice53 & state.slice110;
        state.slice70 &= ~state.slice37;
        state.slice118 = state.slice53 & state.slice145;
        state.slice118 ^= state.slice78;
        state.slice118 &= ~state.slice37;
        // (slice53 & slice78) ^ slice78 reduces to slice78 & ~slice53.
        state.slice64 = state.slice53 & state.slice78;
        state.slice64 ^= state.slice78;
        state.slice91 = state.slice53 & ~state.slice29;
        state.slice91 &= state.slice37;
        state.slice104 = state.slice53 & ~state.slice45;
        state.slice113 ^= state.slice104;
        state.slice113 &= state.slice61;
        state.slice104 = state.slice53 & ~state.slice45;
        state.slice104 ^= state.slice94;
        state.slice118 ^= state.slice104;
        state.slice113 ^= state.slice118;
        state.slice113 |= state.slice7;
        state.slice118 = state.slice95 ^ state.slice53;
        state.slice118 ^= state.slice37;
        // (slice53 & ~slice29) ^ slice29 reduces to slice53 | slice29.
        state.slice104 = state.slice53 & ~state.slice29;
        state.slice104 ^= state.slice29;
        state.slice164 = state.slice104 & ~state.slice37;
        state.slice164 ^= state.slice78;
        state.slice104 |= state.slice37;
        state.slice104 ^= state.slice53;
        state.slice104 &= state.slice61;
        state.slice104 ^= state.slice164;
        state.slice113 ^= state.slice104;
        // slice2 changes here. The terms built from it with slice149, slice162, slice86, slice160
        // and slice10 are kept for the slice105 and slice135 steps.
        state.slice2 ^= state.slice113;
        state.slice113 = state.slice2 & ~state.slice149;
        state.slice104 = state.slice2 & ~state.slice149;
        state.slice164 = state.slice162 & state.slice2;
        state.slice164 |= state.slice10;
        // (slice2 & ~slice149) ^ slice2 reduces to slice2 & slice149.
        state.slice125 = state.slice2 & ~state.slice149;
        state.slice125 ^= state.slice2;
        state.slice112 = state.slice86 & ~state.slice2;
        state.slice101 = state.slice2 & ~state.slice160;
        state.slice101 &= ~state.slice10;
        state.slice103 = state.slice53 & ~state.slice29;
        state.slice103 ^= state.slice110;
        state.slice73 ^= state.slice103;
        state.slice73 &= state.slice61;
        state.slice103 = state.slice53 & state.slice110;
        state.slice103 ^= state.slice78;
        state.slice25 = state.slice53 & state.slice45;
        state.slice91 ^= state.slice25;
        state.slice91 &= state.slice61;
        state.slice91 ^= state.slice70;
        state.slice91 |= state.slice7;
        state.slice25 |= state.slice37;
        state.slice25 ^= state.slice64;
        state.slice73 ^= state.slice25;
        // slice95 still holds slice45 & ~slice29. It is ANDed with slice53, XORed with slice29 and
        // folded into slice69, which is then inverted under slice61.
        state.slice95 &= state.slice53;
        state.slice95 ^= state.slice29;
        state.slice69 ^= state.slice95;
        state.slice69 = state.slice61 & ~state.slice69;
        state.slice145 ^= state.slice53;
        state.slice95 = state.slice53 & ~state.slice110;
        state.slice95 ^= state.slice143;
        state.slice95 = state.slice37 & ~state.slice95;
        state.slice95 ^= state.slice103;
        state.slice87 ^= state.slice95;
        state.slice91 ^= state.slice87;
        // slice4 changes, and slice4, slice26 and slice50 generate the next group of terms.
        state.slice4 ^= state.slice91;
        state.slice91 = state.slice12 & state.slice4;
        state.slice87 = state.slice4 & state.slice26;
        state.slice95 = state.slice50 & state.slice87;
        state.slice111 ^= state.slice87;
        // slice143 = slice4 & ~slice26, so slice25 = slice4 & ~slice143 reduces to slice4 &
        // slice26.
        state.slice143 = state.slice4 & ~state.slice26;
        state.slice25 = state.slice4 & ~state.slice143;
        state.slice64 = state.slice50 & ~state.slice25;
        state.slice70 = state.slice50 & ~state.slice143;
        state.slice17 = state.slice50 & state.slice143;
        state.slice142 = state.slice50 & state.slice143;
        state.slice123 = state.slice50 & state.slice143;
        state.slice123 ^= state.slice26;
        state.slice95 ^= state.slice143;
        state.slice158 = state.slice50 & state.slice143;
        // slice143 is replaced only after all its uses under slice50 above.
        state.slice143 = state.slice50 & ~state.slice143;
        state.slice143 ^= state.slice26;
        // (slice50 & ~slice4) ^ slice4 reduces to slice50 | slice4.
        state.slice18 = state.slice50 & ~state.slice4;
        state.slice18 ^= state.slice4;
        state.slice140 = state.slice26 ^ state.slice4;
        state.slice70 ^= state.slice140;
        state.slice120 = state.slice50 & ~state.slice140;
        state.slice120 ^= state.slice87;
        state.slice87 = state.slice50 & state.slice140;
        state.slice87 ^= state.slice25;
        // slice25 is reused in turn for slice26 | slice4 and then slice26 & ~slice4. slice137 =
        // slice25 | slice4 brings the value back to slice26 | slice4.
        state.slice25 = state.slice26 | state.slice4;
        state.slice158 ^= state.slice25;
        state.slice64 ^= state.slice25;
        state.slice141 = state.slice50 & ~state.slice4;
        state.slice141 ^= state.slice140;
        state.slice79 = state.slice50 & ~state.slice4;
        state.slice79 ^= state.slice25;
        state.slice25 = state.slice26 & ~state.slice4;
        state.slice147 = state.slice50 & state.slice25;
        state.slice142 ^= state.slice25;
        state.slice137 = state.slice25 | state.slice4;
        state.slice128 = state.slice50 & state.slice137;
        state.slice128 ^= state.slice140;
        state.slice131 = state.slice50 & state.slice137;
        state.slice131 ^= state.slice26;
        // slice94 still holds slice29 & ~slice45. The slice37 gate sets the lanes where slice37 is
        // 1 before slice103 is XORed in.
        state.slice154 = state.slice53 & ~state.slice94;
        state.slice154 ^= state.slice78;
        state.slice154 |= state.slice37;
        state.slice154 ^= state.slice103;
        state.slice69 ^= state.slice154;
        state.slice69 &= ~state.slice7;
        state.slice69 ^= state.slice73;
        // slice16 changes. (slice16 & ~slice32) ^ slice32 reduces to slice16 | slice32, and
        // slice73, slice154 and slice103 take the AND NOT, XOR and AND of slice16 and slice32.
        state.slice16 ^= state.slice69;
        state.slice69 = state.slice16 & ~state.slice32;
        state.slice69 ^= state.slice32;
        state.slice73 = state.slice16 & ~state.slice32;
        state.slice154 = state.slice32 ^ state.slice16;
        state.slice103 = state.slice16 & state.slice32;
        // slice94 is inverted under slice53, toggled by slice110 and merged into slice77.
        state.slice94 = state.slice53 & ~state.slice94;
        state.slice94 ^= state.slice110;
        state.slice77 ^= state.slice94;
        state.slice94 = state.slice61 & ~state.slice77;
        state.slice94 ^= state.slice118;
        state.slice77 &= state.slice61;
        state.slice118 = state.slice45 ^ state.slice53;
        state.slice118 &= ~state.slice37;
        state.slice118 ^= state.slice145;
        state.slice77 ^= state.slice118;
        state.slice77 &= ~state.slice7;
        state.slice77 ^= state.slice94;
        // slice22 changes, and the terms below mix it with slice60 and slice30.
        state.slice22 ^= state.slice77;
        state.slice77 = state.slice60 | state.slice22;
        state.slice48 ^= state.slice77;
        // (slice60 | slice22) & ~slice60 reduces to slice22 & ~slice60.
        state.slice94 = state.slice77 & ~state.slice60;
        state.slice94 |= state.slice30;
        state.slice118 = state.slice22 & state.slice60;
        state.slice145 = state.slice30 | state.slice118;
        state.slice145 ^= state.slice77;
        state.slice110 = state.slice30 | state.slice118;
        // slice60 & ~(slice22 & slice60) reduces to slice60 & ~slice22.
        state.slice78 = state.slice60 & ~state.slice118;
        state.slice132 = state.slice78 ^ state.slice30;
        state.slice68 ^= state.slice22;
        state.slice82 = state.slice22 ^ state.slice60;
        state.slice81 = state.slice30 | state.slice82;
        state.slice81 ^= state.slice118;
        state.slice102 = state.slice82 & ~state.slice30;
        state.slice102 ^= state.slice77;
        // slice77 is reused for slice22 & ~slice60. slice56 and slice119 start as copies of it
        // masked by slice30 before slice77 itself is masked.
        state.slice77 = state.slice22 & ~state.slice60;
        state.slice110 ^= state.slice77;
        state.slice56 = state.slice77 & ~state.slice30;
        state.slice56 ^= state.slice60;
        state.slice119 = state.slice77 & ~state.slice30;
        state.slice77 &= ~state.slice30;
        state.slice77 ^= state.slice82;
        // slice88 still holds its prior value. The slice146 term and the slice28 gate lead through
        // slice80 to slice49.
        state.slice88 ^= state.slice146;
        state.slice88 |= state.slice28;
        state.slice88 ^= state.slice80;
        state.slice80 = state.slice58 & ~state.slice88;
        state.slice80 ^= state.slice129;
        state.slice49 ^= state.slice80;
        // slice49 now gates earlier terms, most of them also gated by slice134. The results reach
        // slice14, slice0, slice36 and slice105.
        state.slice138 |= state.slice49;
        state.slice138 ^= state.slice99;
        state.slice138 |= state.slice134;
        state.slice72 |= state.slice49;
        state.slice72 ^= state.slice127;
        state.slice150 |= state.slice49;
        state.slice150 ^= state.slice66;
        state.slice150 &= ~state.slice134;
        state.slice144 &= ~state.slice49;
        state.slice144 ^= state.slice100;
        state.slice74 |= state.slice49;
        state.slice74 ^= state.slice106;
        state.slice74 |= state.slice134;
        state.slice74 ^= state.slice144;
        // slice14 changes after its earlier uses as a mask, and slice74 is immediately reused for
        // slice14 | slice30.
        state.slice14 ^= state.slice74;
        state.slice74 = state.slice14 | state.slice30;
        state.slice144 = state.slice1 & ~state.slice14;
        state.slice155 |= state.slice49;
        state.slice155 ^= state.slice163;
        state.slice138 ^= state.slice155;
        // slice0 changes. The following terms pair it with slice54, which was updated among the
        // slice61 terms.
        state.slice0 ^= state.slice138;
        // slice138 becomes slice8 & ~(slice32 & ~slice0).
        state.slice138 = state.slice32 & ~state.slice0;
        state.slice138 = state.slice8 & ~state.slice138;
        // slice155, slice163, slice66, slice127 and slice99 all start as slice54 & ~slice0; only
        // slice127 is further masked, by slice30.
        state.slice155 = state.slice54 & ~state.slice0;
        state.slice163 = state.slice54 & ~state.slice0;
        state.slice106 = state.slice54 & state.slice0;
        // slice100 becomes slice30 & ~(slice54 & slice0).
        state.slice100 = state.slice54 & state.slice0;
        state.slice100 = state.slice30 & ~state.slice100;
        state.slice66 = state.slice54 & ~state.slice0;
        state.slice73 &= state.slice0;
        state.slice154 &= ~state.slice0;
        state.slice127 = state.slice54 & ~state.slice0;
        state.slice127 &= state.slice30;
        state.slice99 = state.slice54 & ~state.slice0;
        state.slice13 &= ~state.slice49;
        state.slice13 ^= state.slice153;
        state.slice13 |= state.slice134;
        state.slice13 ^= state.slice72;
        state.slice36 ^= state.slice13;
        state.slice151 &= ~state.slice49;
        state.slice151 ^= state.slice126;
        state.slice150 ^= state.slice151;
        // slice105 changes and, with the slice34/slice26 terms, slice2 and slice10, drives the
        // group up to the slice164 update.
        state.slice105 ^= state.slice150;
        // With slice160 = slice26 & ~slice34, slice150 becomes slice105 & slice160 outside slice2,
        // and slice151 becomes (slice160 ^ slice105) | slice2.
        state.slice150 = state.slice105 & state.slice160;
        state.slice150 &= ~state.slice2;
        state.slice151 = state.slice160 ^ state.slice105;
        state.slice151 |= state.slice2;
        state.slice126 = state.slice105 & state.slice34;
        state.slice126 ^= state.slice33;
        state.slice33 = state.slice126 & ~state.slice2;
        state.slice13 = state.slice105 & state.slice114;
        state.slice13 |= state.slice2;
        state.slice72 = state.slice105 & ~state.slice92;
        state.slice72 ^= state.slice86;
        state.slice112 ^= state.slice72;
        state.slice112 &= ~state.slice10;
        state.slice112 ^= state.slice150;
        state.slice150 = state.slice105 & ~state.slice34;
        state.slice150 ^= state.slice86;
        state.slice13 ^= state.slice150;
        // (slice105 & slice34) ^ slice34 reduces to slice34 & ~slice105.
        state.slice150 = state.slice105 & state.slice34;
        state.slice150 ^= state.slice34;
        state.slice150 |= state.slice2;
        state.slice162 &= state.slice105;
        state.slice151 ^= state.slice162;
        state.slice151 |= state.slice10;
        state.slice162 = state.slice105 & state.slice34;
        state.slice162 ^= state.slice160;
        state.slice162 &= ~state.slice2;
        state.slice162 ^= state.slice126;
        state.slice162 &= ~state.slice10;
        state.slice162 ^= state.slice13;
        // slice13 becomes (slice2 | slice105) & slice10, taken after its previous value reached
        // slice162.
        state.slice13 = state.slice2 | state.slice105;
        state.slice13 &= state.slice10;
        state.slice126 = state.slice105 & ~state.slice86;
        state.slice126 ^= state.slice34;
        state.slice153 = state.slice2 | state.slice126;
        state.slice80 = state.slice105 & ~state.slice34;
        state.slice80 |= state.slice2;
        state.slice80 ^= state.slice126;
        // slice92 still holds slice26 | slice34; this reassigns it to (slice105 & ~slice92) ^
        // slice160.
        state.slice92 = state.slice105 & ~state.slice92;
        state.slice92 ^= state.slice160;
        state.slice126 = state.slice105 & state.slice160;
        state.slice126 ^= state.slice26;
        state.slice126 |= state.slice2;
        state.slice126 ^= state.slice72;
        state.slice101 ^= state.slice126;
        state.slice126 = state.slice105 & ~state.slice26;
        state.slice126 ^= state.slice86;
        state.slice150 ^= state.slice126;
        state.slice13 ^= state.slice150;
        state.slice150 |= state.slice10;
        state.slice150 ^= state.slice80;
        state.slice33 ^= state.slice126;
        state.slice33 |= state.slice10;
        state.slice33 ^= state.slice92;
        state.slice92 = state.slice105 & ~state.slice160;
        state.slice92 ^= state.slice34;
        state.slice92 &= ~state.slice2;
        state.slice151 ^= state.slice92;
        // slice114 = slice26 | slice34 is narrowed by slice105 and toggled by slice160, which
        // completes slice153 and then slice164.
        state.slice114 &= state.slice105;
        state.slice114 ^= state.slice160;
        state.slice153 ^= state.slice114;
        state.slice164 ^= state.slice153;
        // slice58 is reassigned only now, after its last read in the slice77 update. slice88 still
        // holds the value from the slice80 chain.
        state.slice58 = state.slice88 & ~state.slice58;
        state.slice58 ^= state.slice129;
        // slice35 changes and drives the remaining terms with slice19, slice27, slice57, slice3
        // and slice43.
        state.slice35 ^= state.slice58;
        // slice161 combines its earlier value with slice35 and slice133 and is masked by slice43.
        // It then takes slice157 and reaches slice6.
        state.slice161 |= state.slice35;
        state.slice161 ^= state.slice133;
        state.slice161 &= state.slice43;
        state.slice65 &= ~state.slice35;
        state.slice65 ^= state.slice108;
        state.slice75 |= state.slice35;
        state.slice75 ^= state.slice97;
        // slice97 = slice19 & ~slice35, so slice108 = slice19 & ~slice97 reduces to slice19 &
        // slice35.
        state.slice97 = state.slice19 & ~state.slice35;
        state.slice108 = state.slice19 & ~state.slice97;
        state.slice133 = state.slice3 | state.slice108;
        state.slice58 = state.slice27 | state.slice108;
        state.slice108 |= state.slice27;
        state.slice108 &= state.slice57;
        // (slice97 & ~slice27) ^ slice97 reduces to slice97 & slice27.
        state.slice129 = state.slice97 & ~state.slice27;
        state.slice129 ^= state.slice97;
        state.slice129 &= state.slice57;
        state.slice157 &= ~state.slice35;
        state.slice157 ^= state.slice152;
        state.slice161 ^= state.slice157;
        state.slice6 ^= state.slice161;
        // (slice6 | slice122) ^ slice122 reduces to slice6 & ~slice122. slice157 and slice161 both
        // receive it masked by slice60.
        state.slice161 = state.slice6 | state.slice122;
        state.slice161 ^= state.slice122;
        state.slice157 = state.slice161 & state.slice60;
        state.slice161 &= state.slice60;
        // slice152 becomes slice52 & ~(slice60 & ~slice6).
        state.slice152 = state.slice60 & ~state.slice6;
        state.slice152 = state.slice52 & ~state.slice152;
        // slice6 | slice122 is recomputed into slice88. Its part outside slice60 goes to slice153,
        // and then slice88 is widened by slice60.
        state.slice88 = state.slice6 | state.slice122;
        state.slice153 = state.slice88 & ~state.slice60;
        state.slice88 |= state.slice60;
        state.slice114 = state.slice35 ^ state.slice27;
        state.slice114 &= state.slice57;
        state.slice160 = state.slice35 & ~state.slice27;
        state.slice160 ^= state.slice19;
        state.slice160 = state.slice57 & ~state.slice160;
        state.slice160 ^= state.slice19;
        state.slice160 |= state.slice3;
        state.slice160 ^= state.slice129;
        // Lanes where slice11 is set zero out slice160.
        state.slice160 &= ~state.slice11;
        state.slice130 |= state.slice35;
        state.slice130 ^= state.slice59;
        // slice130 now holds contributions from slice121, slice136, slice35 and slice59. It is
        // inverted under slice43, XORed with slice65 and reaches slice135.
        state.slice130 = state.slice43 & ~state.slice130;
        state.slice130 ^= state.slice65;
        state.slice135 ^= state.slice130;
        // slice135 now gates results from the slice105 group: slice151 into slice39 and slice101
        // into slice45, both cleared where slice135 is 1. slice112 into slice134 and slice33 with
        // slice43 are instead set there before their XOR.
        state.slice151 &= ~state.slice135;
        state.slice151 ^= state.slice13;
        state.slice39 ^= state.slice151;
        state.slice101 &= ~state.slice135;
        state.slice101 ^= state.slice164;
        state.slice45 ^= state.slice101;
        // slice101 is reused for slice2 & ~slice135 once its previous value has reached slice45.
        state.slice101 = state.slice2 & ~state.slice135;
        state.slice112 |= state.slice135;
        state.slice112 ^= state.slice162;
        state.slice134 ^= state.slice112;
        state.slice33 |= state.slice135;
        state.slice33 ^= state.slice150;
        state.slice33 ^= state.slice43;
        // slice125, still slice2 & slice149, is cleared where slice135 is 1.
        state.slice125 &= ~state.slice135;
        // slice76 is widened by slice35, toggled by slice107 from the slice51 terms and masked by
        // slice43, after which slice107 is reused.
        state.slice76 |= state.slice35;
        state.slice76 ^= state.slice107;
        state.slice76 &= state.slice43;
        // slice107 = slice35 ^ slice19 updates slice159. slice150 takes slice159 ^ slice57 before
        // slice159 is widened by slice57.
        state.slice107 = state.slice35 ^ state.slice19;
        state.slice159 ^= state.slice107;
        state.slice150 = state.slice159 ^ state.slice57;
        state.slice159 |= state.slice57;
        // slice112 = slice35 & ~slice19 feeds slice162, slice93, slice164, slice151 and slice58.
        state.slice112 = state.slice35 & ~state.slice19;
        state.slice162 = state.slice112 ^ state.slice27;
        state.slice162 ^= state.slice57;
        state.slice93 ^= state.slice112;
        state.slice108 ^= state.slice93;
        state.slice108 &= ~state.slice3;
        state.slice164 = state.slice112 & ~state.slice27;
        state.slice151 = state.slice112 & ~state.slice27;
        state.slice151 ^= state.slice97;
        state.slice58 ^= state.slice112;
        // slice58, now (slice27 | slice108) ^ slice112, is inverted under slice57 for slice13
        // before it is narrowed by slice57 in place.
        state.slice13 = state.slice57 & ~state.slice58;
        state.slice13 ^= state.slice151;
        state.slice108 ^= state.slice13;
        state.slice58 &= state.slice57;
        // After reaching slice108, slice13 is reassigned twice more: first to (slice35 & ~slice27)
        // ^ slice97 for slice114, then to slice57 & ~(slice35 & ~slice27).
        state.slice13 = state.slice35 & ~state.slice27;
        state.slice13 ^= state.slice97;
        state.slice114 ^= state.slice13;
        state.slice114 &= ~state.slice3;
        state.slice13 = state.slice35 & ~state.slice27;
        state.slice13 = state.slice57 & ~state.slice13;
        // In the last step, slice130 becomes ((slice27 | slice35) ^ slice97) | slice57, so it is 1
        // in every lane where slice57 is 1, and slice151 keeps the inner value.
        state.slice151 = state.slice27 | state.slice35;
        state.slice151 ^= state.slice97;
        state.slice130 = state.slice151 | state.slice57;
    }
}
