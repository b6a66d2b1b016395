package unnamed;

/**
 * The shared words of the bitsliced transforms: one field for each name that
 * BitsliceRound, BitslicedRound, BitslicedRound2, BitslicedRoundFunction and BitslicedTransform
 * read or write, all of one word type.
 */
final class CipherState {
    // BitsliceRound
    long slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice9, slice10,
        slice11, slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20,
        slice22, slice23, slice25, slice26, slice27, slice28, slice29, slice30, slice31, slice32,
        slice33, slice34, slice35, slice36, slice37, slice38, slice39, slice40, slice41, slice43,
        slice45, slice46, slice47, slice48, slice49, slice50, slice51, slice52, slice53, slice54,
        slice55, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63, slice64,
        slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73, slice74,
        slice75, slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice85, slice86,
        slice87, slice88, slice89, slice91, slice92, slice93, slice94, slice95, slice96, slice97,
        slice98, slice99, slice100, slice101, slice102, slice103, slice104, slice105, slice106,
        slice107, slice108, slice110, slice111, slice112, slice113, slice114, slice115, slice116,
        slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125, slice126,
        slice127, slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice135,
        slice136, slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144,
        slice145, slice146, slice147, slice149, slice150, slice151, slice152, slice153, slice154,
        slice155, slice157, slice158, slice159, slice160, slice161, slice162, slice163, slice164;
    // BitslicedRound
    long w01, w02, w03, w04, w05, w06, w07, w08, w09, w10, w11, w12, w13, w14, w15, w16, w17, w18,
        w19, w20, w21, w22, w23, w24, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35, w36,
        w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47, w48, w49, w50, w51, w52, w53, w54,
        w55, w56, w57, w58, w59, w60, w61, w62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72,
        w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w83, w84, w85, w86, w87, w88, w89, w90,
        w91, w92, w93, w94, w95, w96, w97, w98, w99, w100, w101, w102, w103, w104, w105, w106, w107,
        w108, w109, w110, w111, w112, w113, w114, w115, w116, w117, w118, w119, w120, w121, w122,
        w123, w124, w125, w126, w127, w128, w129, w130, w131, w132, w133, w134, w135, w136, w137,
        w138, w139, w140, w141, w142, w143, w144, w145, w146, w147, w148, w149, w150, w151, w152,
        w153, w154, w155, w156, w157, w158, w159, w160, w161, w162, w163, w164, w165, w166, w167,
        w168, w169, w170, w171, w172, w173, w174, w175, w176, w177, w178, w179, w180, w181, w182,
        w183, w184, w185, w186, w187;
    // BitslicedRound2
    long word_A, word_B, word_D, word_E, word_F, word_G, word_H, word_I, word_J, word_K, word_L,
        word_M, word_N, word_O, word_P, word_Q, word_R, word_S, word_T, word_U, word_V, word_W,
        word_Y, word_Z, word_a, word_b, word_c, word_d, word_e, word_g, word_h, word_i, word_j,
        word_k, word_l, word_m, word_n, word_o, word_p, word_q, word_r, word_s, word_t, word_v,
        word_w, word_x, word_y, word_z, word_aA, word_aB, word_aC, word_aD, word_aE, word_aF,
        word_aH, word_aI, word_aJ, word_aK, word_aL, word_aM, word_aN, word_aO, word_aP, word_aQ,
        word_aR, word_aS, word_aT, word_aU, word_aV, word_aW, word_aX, word_aY, word_aZ, word_aa,
        word_ab, word_ac, word_ad, word_ae, word_af, word_ag, word_ah, word_ai, word_aj, word_ak,
        word_al, word_am, word_an, word_ao, word_ap, word_aq, word_ar, word_as, word_at, word_au,
        word_av, word_aw, word_ax, word_ay, word_az, word_bA, word_bB, word_bC, word_bD, word_bE,
        word_bG, word_bH, word_bI, word_bJ, word_bK, word_bL, word_bM, word_bN, word_bO, word_bP,
        word_bQ, word_bR, word_bS, word_bT, word_bU, word_bV, word_bW, word_bX, word_bY, word_bZ,
        word_ba, word_bb, word_bc, word_bd, word_be, word_bf, word_bg, word_bh, word_bi, word_bj,
        word_bk, word_bl, word_bm, word_bn, word_bo, word_bp, word_bq, word_br, word_bs, word_bu,
        word_bv, word_bw, word_bx, word_by, word_bz, word_cA, word_cB, word_cC, word_cD, word_cE,
        word_cF, word_cG, word_ca, word_cb, word_cc, word_cd, word_ce, word_cf, word_cg, word_ch,
        word_ci, word_cj, word_ck, word_cl, word_cm, word_cn, word_co, word_cp, word_cq, word_cr,
        word_cs, word_ct, word_cu, word_cv, word_cw, word_cx, word_cy, word_cz;
    // BitslicedRoundFunction
    long r0, r1, r2, r3, r4, r5, r6, r8, r9, r10, r11, r12, r13, r14, r16, r17, r18, r20, r21, r22,
        r23, r24, r25, r26, r27, r28, r29, r30, r31, r32, r33, r34, r35, r36, r37, r38, r39, r40,
        r41, r42, r43, r44, r45, r46, r47, r49, r50, r51, r52, r53, r54, r55, r56, r58, r59, r60,
        r61, r62, r63, r64, r65, r66, r67, r68, r69, r70, r71, r72, r73, r74, r75, r76, r77, r78,
        r79, r80, r81, r82, r83, r84, r85, r86, r87, r88, r89, r90, r91, r92, r93, r94, r95, r96,
        r97, r98, r99, r100, r101, r102, r103, r104, r105, r106, r107, r108, r109, r110, r111, r112,
        r113, r114, r115, r116, r117, r118, r119, r120, r121, r122, r123, r124, r125, r126, r127,
        r128, r129, r130, r131, r132, r133, r134, r135, r136, r137, r138, r139, r140, r141, r142,
        r143, r144, r145, r146, r147, r148, r149, r150, r151, r152, r153, r154, r155, r156, r157,
        r158, r159, r160, r161, r162, r163, r164;
    // BitslicedTransform
    long word0, word1, word2, word3, word4, word5, word6, word7, word8, word9, word10, word11,
        word13, word14, word15, word16, word17, word18, word19, word20, word21, word22, word23,
        word24, word25, word26, word27, word28, word29, word31, word32, word33, word34, word35,
        word36, word37, word38, word39, word40, word41, word42, word44, word45, word47, word48,
        word49, word50, word52, word53, word54, word56, word57, word58, word59, word60, word61,
        word62, word63, word64, word65, word66, word67, word68, word69, word70, word71, word72,
        word73, word74, word75, word76, word77, word78, word79, word80, word81, word82, word84,
        word85, word86, word87, word88, word89, word91, word92, word93, word94, word95, word96,
        word97, word98, word99, word100, word101, word102, word103, word104, word105, word106,
        word107, word108, word110, word111, word112, word113, word114, word115, word116, word117,
        word118, word119, word120, word121, word122, word123, word124, word125, word126, word127,
        word128, word129, word130, word131, word132, word133, word134, word135, word136, word137,
        word138, word139, word140, word141, word142, word143, word144, word145, word146, word147,
        word149, word150, word151, word152, word153, word154, word155, word157, word158, word159,
        word160, word161, word162, word163, word164;
}
