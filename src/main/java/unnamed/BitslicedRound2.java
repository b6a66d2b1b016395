/*
 * Evaluates one fixed boolean circuit over the fields of the shared CipherState and overwrites
 * those fields in place. Every statement combines two fields with AND, OR, XOR or
 * AND-with-complement, and these Java operators work on each bit position on its own, so each bit
 * lane of the words runs its own copy of the circuit. Selected fields take a computed value by XOR
 * (field = value ^ field), and a long run of statements follows each such update, combining the
 * new value with others. Many other fields are reused as temporaries as soon as their last reader
 * has run, so the order of statements is part of the result. There are no branches or loops, so
 * every call runs the same gate sequence whatever the values are.
 */
package unnamed;

/**
 * One fixed bitsliced boolean-circuit step that updates the shared cipher
 * state in place. The byte array arguments are not used.
 */
final class BitslicedRound2 implements BlockTransform {

	/**
	 * Set only by the constructor. transform reads and writes fields through this reference, so
	 * anything else holding the same CipherState object sees the rewritten fields afterwards.
	 */
	private CipherState state;

	/**
	 * Stores the reference as given, with no null check and no copy. A null state only shows up
	 * when transform runs: it throws NullPointerException at its first field access.
	 */
	BitslicedRound2(CipherState state) {
		this.state = state;
	}

	/**
	 * Neither array is dereferenced, so null arguments are accepted. The only effect is the
	 * rewrite of state fields, and a second call starts from the outputs of the first rather than
	 * from the original values.
	 */
	@Override
	public final void transform(byte[] inarray, byte[] roundkey) {
		// Starts from the incoming word_aD, word_aF and word_ci, giving word_aF = word_ci &
		// ~(word_aD ^ word_aF). In a lane with aD=1 and aF=1 the XOR is 0 and its complement is 1,
		// so the result equals that lane of word_ci. Where aD and aF differ, the result is 0.
		state.word_aF = state.word_aD ^ state.word_aF;
		state.word_aF = state.word_ci & ~state.word_aF;
		state.word_aF = state.word_bK ^ state.word_aF;
		// word_F is not written again in this method. Every later read, including those in the
		// word_aj and word_x runs, sees this value, and word_aF is free for reuse straight after.
		state.word_F = state.word_aF ^ state.word_F;
		state.word_aF = state.word_p | state.word_F;
		// word_bK's incoming value was consumed just above. Moving this statement earlier would
		// feed word_al | word_F into that XOR instead.
		state.word_bK = state.word_al | state.word_F;
		// word_aD = word_F & word_al, so word_s becomes word_N & word_F & word_al. word_s is only
		// reused much later, in the word_ad run, where it is ANDed with word_ad.
		state.word_aD = state.word_F & state.word_al;
		state.word_s = state.word_N & state.word_aD;
		state.word_bZ = state.word_al ^ state.word_F;
		state.word_bX = state.word_N & ~state.word_bZ;
		state.word_bX = state.word_bK ^ state.word_bX;
		// These two steps compute word_bZ & ~word_N. With bZ=1 and N=1 the AND is 1 and 1^1 gives
		// 0. With bZ=1 and N=0 the AND is 0 and the result stays 1. With bZ=0 both steps give 0.
		state.word_W = state.word_N & state.word_bZ;
		state.word_W = state.word_bZ ^ state.word_W;
		state.word_ce = state.word_N & ~state.word_bZ;
		// word_ce and word_aR capture word_N & ~word_bZ and word_bZ ^ word_N for this word_bZ. The
		// word_ad run reads them after word_bZ has been rebuilt, so they must be taken now.
		state.word_aR = state.word_bZ ^ state.word_N;
		state.word_ag = state.word_N & ~state.word_F;
		state.word_cw = state.word_N & state.word_F;
		state.word_cw = state.word_bK ^ state.word_cw;
		// Rebuilds word_bK as word_aD ^ (word_N & word_F). Since word_aD holds word_F & word_al,
		// this equals word_F & (word_al ^ word_N); for example F=1, al=1, N=0 gives 1. This is the
		// last read of that word_aD before it is overwritten with word_F & word_p.
		state.word_bK = state.word_N & state.word_F;
		state.word_bK = state.word_aD ^ state.word_bK;
		state.word_aD = state.word_F & state.word_p;
		// word_cx = word_al & ~word_F, so the OR below makes word_cz equal word_al | word_F. al=1,
		// F=0 gives cx=1 and cz=1, while al=0, F=1 gives cx=0 and cz=1.
		state.word_cx = state.word_al & ~state.word_F;
		state.word_cy = state.word_N & ~state.word_cx;
		state.word_cz = state.word_cx | state.word_F;
		state.word_cA = state.word_N & state.word_cz;
		state.word_cA = state.word_cx ^ state.word_cA;
		// word_bR takes word_cz by XOR while word_cz still holds word_al | word_F. The next
		// statement narrows word_cz to word_N & word_cz, so this XOR has to come first.
		state.word_bR = state.word_cz ^ state.word_bR;
		state.word_cz = state.word_N & state.word_cz;
		state.word_cz = state.word_bZ ^ state.word_cz;
		state.word_cx = state.word_N & ~state.word_cx;
		state.word_bZ = state.word_N & state.word_F;
		state.word_bZ = state.word_al ^ state.word_bZ;
		state.word_cB = state.word_N & ~state.word_F;
		// word_cC = word_F & ~word_al, and word_cD = word_F & ~word_cC then reduces to word_F &
		// word_al. F=1, al=1 gives cC=0 and cD=1; F=1, al=0 gives cC=1 and cD=0.
		state.word_cC = state.word_F & ~state.word_al;
		state.word_cD = state.word_F & ~state.word_cC;
		state.word_cy = state.word_cD ^ state.word_cy;
		// word_aH takes this word_cD before word_cD is reassigned. word_aH is later masked by
		// word_V once word_V has its new value.
		state.word_aH = state.word_cD ^ state.word_aH;
		// word_cC and word_N & ~word_cC never share a set bit, so their XOR equals word_cC |
		// word_N. cC=1 gives 1 whatever N is, and cC=0 gives N.
		state.word_cD = state.word_N & ~state.word_cC;
		state.word_cD = state.word_cC ^ state.word_cD;
		state.word_cB = state.word_cC ^ state.word_cB;
		state.word_cE = state.word_N & ~state.word_cC;
		state.word_cE = state.word_F ^ state.word_cE;
		state.word_cF = state.word_cC ^ state.word_N;
		// Starts a second strand. word_bP takes the incoming word_y by XOR; word_y's only update
		// comes near the end, so this read sees the value from before the call. word_bP then feeds
		// both word_cG and word_bq.
		state.word_bP = state.word_y ^ state.word_bP;
		state.word_cG = state.word_bP & state.word_bT;
		state.word_cG = state.word_ak ^ state.word_cG;
		// Both word_cG and word_bq are gated by word_O, read here with its incoming value. word_O
		// is rewritten only after the word_bl run.
		state.word_cG = state.word_O & ~state.word_cG;
		state.word_cG = state.word_co ^ state.word_cG;
		state.word_bd = state.word_cG ^ state.word_bd;
		// word_bd takes word_cG and is then XORed into word_L. word_L is not written again, so the
		// word_h combinations and the word_aj and word_D runs all use this value.
		state.word_L = state.word_bd ^ state.word_L;
		state.word_bq = state.word_bP ^ state.word_bq;
		state.word_bq = state.word_O & ~state.word_bq;
		state.word_bq = state.word_az ^ state.word_bq;
		// Reads the incoming word_G. Its only XOR update is in the word_x run, and only reads
		// after that see the new word_G.
		state.word_bq = state.word_bq & ~state.word_G;
		state.word_z = state.word_bP ^ state.word_z;
		state.word_aZ = state.word_z ^ state.word_aZ;
		state.word_bq = state.word_aZ ^ state.word_bq;
		// word_aL takes word_bq and is not rewritten. It later serves as a mask in the word_j,
		// word_ad and word_bl runs.
		state.word_aL = state.word_bq ^ state.word_aL;
		// Clears the lanes of word_a where the incoming word_bz is set. This masked word_a feeds
		// word_cn here, and word_t and word_at further down, before word_a is rebuilt from scratch
		// in the word_S run.
		state.word_a = state.word_a & ~state.word_bz;
		state.word_cn = state.word_a ^ state.word_cn;
		state.word_bf = state.word_cn ^ state.word_bf;
		state.word_bf = state.word_ax & ~state.word_bf;
		state.word_bf = state.word_q ^ state.word_bf;
		// First of two XOR updates to word_Q. Reads from here up to the word_d step use this
		// value; reads after the word_aw update see the second one.
		state.word_Q = state.word_bf ^ state.word_Q;
		// word_bf's incoming value has been used up, so it now holds word_bW ^ word_Q for the
		// word_ck term further down.
		state.word_bf = state.word_bW ^ state.word_Q;
		// Reads the incoming word_aC and masks it under word_Q. Several neighbours, such as
		// word_bL, word_bO, word_aA and word_B, follow the same pattern: their own incoming value
		// is combined with word_Q before word_A or word_bu gating.
		state.word_aC = state.word_Q & ~state.word_aC;
		state.word_bL = state.word_Q & state.word_bL;
		state.word_bL = state.word_bV ^ state.word_bL;
		state.word_bL = state.word_A & ~state.word_bL;
		state.word_bV = state.word_Q & ~state.word_I;
		state.word_bV = state.word_n ^ state.word_bV;
		state.word_bV = state.word_A & state.word_bV;
		state.word_n = state.word_Q & state.word_Y;
		state.word_n = state.word_ah ^ state.word_n;
		state.word_bO = state.word_Q & state.word_bO;
		state.word_bO = state.word_A & state.word_bO;
		state.word_bO = state.word_aC ^ state.word_bO;
		state.word_bO = state.word_bu | state.word_bO;
		state.word_aA = state.word_Q & state.word_aA;
		state.word_aA = state.word_bI ^ state.word_aA;
		state.word_B = state.word_Q & state.word_B;
		state.word_B = state.word_A & ~state.word_B;
		state.word_cj = state.word_Q & ~state.word_cj;
		state.word_cj = state.word_bW ^ state.word_cj;
		state.word_cj = state.word_A & ~state.word_cj;
		state.word_cj = state.word_aA ^ state.word_cj;
		state.word_cj = state.word_bu | state.word_cj;
		state.word_aa = state.word_Q & ~state.word_aa;
		state.word_aa = state.word_bH ^ state.word_aa;
		// word_aa, word_bL and word_cj are folded together by XOR so that word_h takes the sum of
		// three gated terms. With aa=1, bL=1 and cj=0, both partial sums are 0 and word_h keeps
		// its bit.
		state.word_bL = state.word_aa ^ state.word_bL;
		state.word_cj = state.word_bL ^ state.word_cj;
		state.word_h = state.word_cj ^ state.word_h;
		// word_aD still holds word_F & word_p. It is masked by the new word_h and then kept
		// unchanged until the word_x run XORs into it.
		state.word_aD = state.word_h & ~state.word_aD;
		// Records the lane cases of word_h against word_L: cj = h & ~L, bL = L | h, aa = bL & ~L,
		// bH = h & L and aA = L & ~h. With h=1 and L=0 these give 1, 1, 1, 0 and 0; word_aa ends
		// up with the same bits as word_cj.
		state.word_cj = state.word_h & ~state.word_L;
		state.word_bL = state.word_L | state.word_h;
		state.word_aa = state.word_bL & ~state.word_L;
		state.word_bH = state.word_h & state.word_L;
		state.word_aA = state.word_L & ~state.word_h;
		state.word_aB = state.word_Q & state.word_aB;
		state.word_aB = state.word_bc ^ state.word_aB;
		state.word_bV = state.word_aB ^ state.word_bV;
		state.word_bV = state.word_bu | state.word_bV;
		state.word_bg = state.word_Q & ~state.word_bg;
		state.word_bg = state.word_bm ^ state.word_bg;
		state.word_bg = state.word_A & state.word_bg;
		state.word_bg = state.word_n ^ state.word_bg;
		state.word_bV = state.word_bg ^ state.word_bV;
		// word_V takes word_bV and is not written again. Besides masking word_aH next, it gates
		// most terms in the word_ad run.
		state.word_V = state.word_bV ^ state.word_V;
		state.word_aH = state.word_V & ~state.word_aH;
		state.word_ck = state.word_Q & state.word_ck;
		state.word_ck = state.word_J ^ state.word_ck;
		state.word_ck = state.word_A & state.word_ck;
		state.word_ck = state.word_bf ^ state.word_ck;
		state.word_bM = state.word_Q & ~state.word_bM;
		state.word_bM = state.word_bo ^ state.word_bM;
		state.word_av = state.word_Q & ~state.word_av;
		state.word_av = state.word_ar ^ state.word_av;
		state.word_av = state.word_A & ~state.word_av;
		state.word_av = state.word_bM ^ state.word_av;
		state.word_av = state.word_av & ~state.word_bu;
		state.word_av = state.word_ck ^ state.word_av;
		// word_cf takes word_av and is not rewritten afterwards; it masks many terms in the
		// word_bn run. word_av is reused at once to hold word_cf | word_bE.
		state.word_cf = state.word_av ^ state.word_cf;
		state.word_av = state.word_cf | state.word_bE;
		// Reads the incoming word_d and clears the lanes where word_Q is set. The result reaches
		// word_v through word_B and word_bO by XOR.
		state.word_d = state.word_d & ~state.word_Q;
		state.word_d = state.word_bI ^ state.word_d;
		state.word_B = state.word_d ^ state.word_B;
		state.word_bO = state.word_B ^ state.word_bO;
		state.word_v = state.word_bO ^ state.word_v;
		// word_t keeps its incoming bits only where the masked word_a is clear, then is
		// complemented under word_bn. word_bn is read here before its own update in the word_ch
		// step.
		state.word_t = state.word_t & ~state.word_a;
		state.word_t = state.word_bn & ~state.word_t;
		state.word_t = state.word_bB ^ state.word_t;
		state.word_by = state.word_t ^ state.word_by;
		// First XOR update of word_M, which the long run below reads. The second update, from
		// word_cr, comes after the last read of word_M, so no statement in this method sees it.
		state.word_M = state.word_by ^ state.word_M;
		// word_by's incoming value went into word_M just above, so word_by can now hold a fresh
		// term. The next steps split that term into the lanes outside word_ac (word_t) and with
		// word_ac forced on (word_by).
		state.word_by = state.word_M & ~state.word_ao;
		state.word_by = state.word_R ^ state.word_by;
		state.word_t = state.word_by & ~state.word_ac;
		state.word_by = state.word_ac | state.word_by;
		state.word_bB = state.word_cb ^ state.word_M;
		state.word_bO = state.word_bB & ~state.word_ac;
		state.word_bh = state.word_bB ^ state.word_bh;
		state.word_B = state.word_bv ^ state.word_M;
		state.word_B = state.word_B & ~state.word_ac;
		state.word_d = state.word_M & state.word_ci;
		state.word_d = state.word_R ^ state.word_d;
		// Reads the incoming word_aK, ORs in word_M, then XORs with word_r. The same OR-then-XOR
		// pattern is applied to word_bN, word_aM, word_bU and word_af, each on its own incoming
		// value.
		state.word_aK = state.word_aK | state.word_M;
		state.word_aK = state.word_r ^ state.word_aK;
		state.word_bN = state.word_M | state.word_bN;
		state.word_bN = state.word_ba ^ state.word_bN;
		state.word_bN = state.word_bC | state.word_bN;
		state.word_ba = state.word_af ^ state.word_M;
		state.word_aW = state.word_ba ^ state.word_aW;
		state.word_ba = state.word_M & ~state.word_ci;
		state.word_ba = state.word_cb ^ state.word_ba;
		state.word_aM = state.word_aM | state.word_M;
		state.word_aM = state.word_aS ^ state.word_aM;
		state.word_r = state.word_aq | state.word_M;
		state.word_r = state.word_bC | state.word_r;
		// word_bI = word_M & word_R. word_ck keeps that only outside word_ac, then later takes
		// word_an and word_ba by XOR before masking by word_ay.
		state.word_bI = state.word_M & state.word_R;
		state.word_ck = state.word_bI & ~state.word_ac;
		state.word_bM = state.word_M & state.word_E;
		state.word_bM = state.word_E ^ state.word_bM;
		state.word_bO = state.word_bM ^ state.word_bO;
		state.word_bM = state.word_M & ~state.word_aN;
		state.word_bM = state.word_R ^ state.word_bM;
		state.word_t = state.word_bM ^ state.word_t;
		state.word_t = state.word_ay | state.word_t;
		state.word_bQ = state.word_M & state.word_bQ;
		state.word_bQ = state.word_bw ^ state.word_bQ;
		// Reads the incoming word_bD complemented under word_M, then passes through word_bC,
		// word_bj and word_ae gates. word_bi takes the result; word_bi is not rewritten and later
		// masks terms in the word_bn and word_bl runs.
		state.word_bM = state.word_bD & ~state.word_M;
		state.word_bM = state.word_aO ^ state.word_bM;
		state.word_bM = state.word_bM & ~state.word_bC;
		state.word_bM = state.word_bj ^ state.word_bM;
		state.word_bM = state.word_ae & ~state.word_bM;
		state.word_bM = state.word_aW ^ state.word_bM;
		state.word_bi = state.word_bM ^ state.word_bi;
		// word_bM's previous value is already in word_bi, so it is reused for word_M & word_E &
		// ~word_ac. The word_d term is later XORed into it.
		state.word_bM = state.word_M & state.word_E;
		state.word_bM = state.word_bM & ~state.word_ac;
		state.word_aW = state.word_M & ~state.word_E;
		state.word_aW = state.word_R ^ state.word_aW;
		state.word_aW = state.word_aW & ~state.word_ac;
		state.word_aW = state.word_ba ^ state.word_aW;
		state.word_aW = state.word_aW & ~state.word_ay;
		state.word_aW = state.word_d ^ state.word_aW;
		// word_U is ORed over word_aW here, as it is over word_B, word_aN and word_af's
		// complement. This forces or clears whole lanes before those values meet in word_j,
		// word_br and word_bz.
		state.word_aW = state.word_U | state.word_aW;
		state.word_d = state.word_M & state.word_bw;
		state.word_r = state.word_d ^ state.word_r;
		state.word_r = state.word_ae & state.word_r;
		state.word_d = state.word_M & ~state.word_ci;
		state.word_d = state.word_bJ ^ state.word_d;
		state.word_ba = state.word_ac | state.word_d;
		state.word_bM = state.word_d ^ state.word_bM;
		state.word_bU = state.word_bU | state.word_M;
		state.word_bU = state.word_aJ ^ state.word_bU;
		state.word_bU = state.word_bU & ~state.word_bC;
		state.word_bU = state.word_aK ^ state.word_bU;
		// word_aK's OR-then-XOR value was last read in the word_bU step just above, so it can be
		// overwritten with word_bJ ^ (word_M & word_ci) for the word_B term.
		state.word_aK = state.word_M & state.word_ci;
		state.word_aK = state.word_bJ ^ state.word_aK;
		state.word_B = state.word_aK ^ state.word_B;
		state.word_B = state.word_ay | state.word_B;
		state.word_B = state.word_bO ^ state.word_B;
		state.word_B = state.word_B | state.word_U;
		state.word_bO = state.word_M & state.word_cb;
		state.word_bO = state.word_bJ ^ state.word_bO;
		state.word_an = state.word_M & state.word_an;
		state.word_an = state.word_as ^ state.word_an;
		state.word_bN = state.word_an ^ state.word_bN;
		state.word_an = state.word_M & ~state.word_bJ;
		state.word_an = state.word_cb ^ state.word_an;
		state.word_bS = state.word_an ^ state.word_bS;
		state.word_ck = state.word_an ^ state.word_ck;
		state.word_ck = state.word_ck & ~state.word_ay;
		state.word_af = state.word_af | state.word_M;
		state.word_af = state.word_as ^ state.word_af;
		state.word_af = state.word_bC | state.word_af;
		state.word_af = state.word_aM ^ state.word_af;
		state.word_af = state.word_ae & state.word_af;
		state.word_af = state.word_bN ^ state.word_af;
		state.word_Z = state.word_af ^ state.word_Z;
		// word_af is reused for word_aN ^ (word_M & word_E). This reads the incoming word_aN,
		// which the next statement overwrites, so these two steps cannot swap.
		state.word_af = state.word_M & state.word_E;
		state.word_af = state.word_aN ^ state.word_af;
		state.word_aN = state.word_ac & ~state.word_af;
		state.word_aN = state.word_an ^ state.word_aN;
		state.word_aN = state.word_aN & ~state.word_ay;
		state.word_aN = state.word_bM ^ state.word_aN;
		state.word_aN = state.word_U | state.word_aN;
		state.word_af = state.word_ac | state.word_af;
		state.word_af = state.word_bI ^ state.word_af;
		state.word_af = state.word_ay | state.word_af;
		state.word_af = state.word_bS ^ state.word_af;
		state.word_af = state.word_af & ~state.word_U;
		state.word_bS = state.word_M & ~state.word_ao;
		state.word_bS = state.word_ac | state.word_bS;
		state.word_bS = state.word_bO ^ state.word_bS;
		state.word_t = state.word_bS ^ state.word_t;
		state.word_aW = state.word_t ^ state.word_aW;
		// word_j takes word_aW and is not rewritten. It is combined with word_bE here and with
		// word_bl much further down.
		state.word_j = state.word_aW ^ state.word_j;
		state.word_aW = state.word_j ^ state.word_bE;
		state.word_t = state.word_aW & ~state.word_al;
		// word_bS and word_bI get the same value, word_bE & ~word_j. They are consumed in
		// different places: word_bS in the word_bl run, and word_bI when word_bl is XORed into it.
		state.word_bS = state.word_bE & ~state.word_j;
		state.word_bO = state.word_bS & state.word_al;
		state.word_bI = state.word_bE & ~state.word_j;
		// word_bM = word_j ^ (word_bE & word_j) reduces to word_j & ~word_bE. j=1, bE=1 gives 0;
		// j=1, bE=0 gives 1.
		state.word_bM = state.word_bE & state.word_j;
		state.word_bM = state.word_j ^ state.word_bM;
		state.word_t = state.word_bM ^ state.word_t;
		state.word_t = state.word_aL & ~state.word_t;
		state.word_bD = state.word_M & ~state.word_bD;
		state.word_bD = state.word_bw ^ state.word_bD;
		state.word_bD = state.word_bC | state.word_bD;
		state.word_bD = state.word_bQ ^ state.word_bD;
		state.word_bD = state.word_ae & ~state.word_bD;
		state.word_bD = state.word_bU ^ state.word_bD;
		// word_ad takes the word_bD chain and is not rewritten. The run below combines it with the
		// values prepared right after word_F's update, gating them first by word_V and then by
		// word_aL.
		state.word_ad = state.word_bD ^ state.word_ad;
		state.word_bK = state.word_bK & state.word_ad;
		state.word_bK = state.word_bX ^ state.word_bK;
		state.word_bK = state.word_V & ~state.word_bK;
		state.word_cx = state.word_ad | state.word_cx;
		state.word_cx = state.word_bX ^ state.word_cx;
		state.word_aH = state.word_cx ^ state.word_aH;
		state.word_ag = state.word_ag & ~state.word_ad;
		state.word_ag = state.word_bR ^ state.word_ag;
		state.word_ag = state.word_V & state.word_ag;
		state.word_cx = state.word_cy & state.word_ad;
		state.word_cx = state.word_ce ^ state.word_cx;
		state.word_bK = state.word_cx ^ state.word_bK;
		state.word_bK = state.word_aL & ~state.word_bK;
		state.word_bK = state.word_aH ^ state.word_bK;
		// word_aI takes this sum and later masks almost every term in the word_y run. word_bK is
		// freed and reused on the next statement.
		state.word_aI = state.word_bK ^ state.word_aI;
		state.word_bK = state.word_ad & state.word_bR;
		state.word_bK = state.word_al ^ state.word_bK;
		state.word_cF = state.word_ad & ~state.word_cF;
		state.word_cF = state.word_i ^ state.word_cF;
		state.word_cF = state.word_V & ~state.word_cF;
		state.word_cC = state.word_cC & state.word_ad;
		state.word_cC = state.word_cA ^ state.word_cC;
		state.word_cC = state.word_V & ~state.word_cC;
		state.word_cC = state.word_bK ^ state.word_cC;
		state.word_bK = state.word_cB & state.word_ad;
		state.word_bK = state.word_cD ^ state.word_bK;
		state.word_bK = state.word_V & state.word_bK;
		state.word_cD = state.word_ad | state.word_al;
		state.word_cD = state.word_aR ^ state.word_cD;
		state.word_cA = state.word_ad & ~state.word_aR;
		state.word_cA = state.word_bZ ^ state.word_cA;
		state.word_cA = state.word_V & state.word_cA;
		state.word_cA = state.word_cD ^ state.word_cA;
		state.word_cE = state.word_cE & ~state.word_ad;
		state.word_cE = state.word_bR ^ state.word_cE;
		state.word_cy = state.word_ad & ~state.word_cy;
		state.word_cy = state.word_al ^ state.word_cy;
		state.word_cF = state.word_cy ^ state.word_cF;
		state.word_cF = state.word_aL & ~state.word_cF;
		state.word_cF = state.word_cA ^ state.word_cF;
		// word_cF is finished by XOR with word_ae, read before word_ae is rebuilt in the word_bn
		// run. word_cF is not written again and is paired with word_w and word_o below.
		state.word_cF = state.word_cF ^ state.word_ae;
		state.word_cw = state.word_ad & ~state.word_cw;
		state.word_cw = state.word_aR ^ state.word_cw;
		state.word_ag = state.word_cw ^ state.word_ag;
		state.word_s = state.word_s & state.word_ad;
		state.word_s = state.word_W ^ state.word_s;
		state.word_bK = state.word_s ^ state.word_bK;
		state.word_bK = state.word_aL & ~state.word_bK;
		state.word_bK = state.word_cC ^ state.word_bK;
		state.word_k = state.word_bK ^ state.word_k;
		state.word_cB = state.word_cB & state.word_ad;
		state.word_cB = state.word_cz ^ state.word_cB;
		state.word_cB = state.word_V & ~state.word_cB;
		state.word_cB = state.word_cE ^ state.word_cB;
		state.word_cB = state.word_aL & state.word_cB;
		state.word_cB = state.word_ag ^ state.word_cB;
		// word_bu takes word_cB. Earlier reads in the word_Q strand saw its incoming value; the
		// reads in the word_aw step and the word_A run see this one.
		state.word_bu = state.word_cB ^ state.word_bu;
		state.word_aS = state.word_M & ~state.word_aS;
		state.word_aS = state.word_aq ^ state.word_aS;
		state.word_aS = state.word_aS & ~state.word_bC;
		state.word_aq = state.word_M & ~state.word_E;
		state.word_aq = state.word_bJ ^ state.word_aq;
		state.word_aq = state.word_aq & state.word_ac;
		state.word_aq = state.word_bB ^ state.word_aq;
		state.word_bB = state.word_M & ~state.word_ci;
		state.word_bB = state.word_bv ^ state.word_bB;
		state.word_ba = state.word_bB ^ state.word_ba;
		state.word_ck = state.word_ba ^ state.word_ck;
		state.word_af = state.word_ck ^ state.word_af;
		// word_bz takes word_af. The masking of word_a above saw its incoming value; every read in
		// the word_bn run sees this one.
		state.word_bz = state.word_af ^ state.word_bz;
		state.word_bv = state.word_M & state.word_bv;
		state.word_bv = state.word_E ^ state.word_bv;
		state.word_bv = state.word_ac | state.word_bv;
		state.word_bv = state.word_d ^ state.word_bv;
		state.word_bv = state.word_bv & ~state.word_ay;
		state.word_bv = state.word_aq ^ state.word_bv;
		state.word_aN = state.word_bv ^ state.word_aN;
		// word_br takes word_aN. word_aN is then reused for word_br | word_H, and word_bv for
		// word_bY & ~word_br, with word_bY still at its incoming value.
		state.word_br = state.word_aN ^ state.word_br;
		state.word_aN = state.word_br | state.word_H;
		state.word_bv = state.word_bY & ~state.word_br;
		state.word_ao = state.word_M & ~state.word_ao;
		state.word_ao = state.word_bx ^ state.word_ao;
		state.word_by = state.word_ao ^ state.word_by;
		state.word_by = state.word_ay | state.word_by;
		state.word_by = state.word_bh ^ state.word_by;
		state.word_B = state.word_by ^ state.word_B;
		// word_aj takes word_B and is not rewritten. The statements below store many lane
		// combinations of word_aj with word_h, word_L, word_F and word_p for the word_D and word_x
		// runs.
		state.word_aj = state.word_B ^ state.word_aj;
		state.word_B = state.word_aj & ~state.word_h;
		state.word_by = state.word_aj & state.word_h;
		state.word_by = state.word_L ^ state.word_by;
		state.word_bh = state.word_aj & state.word_bH;
		state.word_ao = state.word_aj & state.word_h;
		state.word_ao = state.word_bL ^ state.word_ao;
		state.word_bx = state.word_F & ~state.word_aj;
		state.word_aq = state.word_aj & ~state.word_p;
		state.word_d = state.word_aj & state.word_aA;
		state.word_d = state.word_bH ^ state.word_d;
		state.word_af = state.word_aj & ~state.word_h;
		state.word_af = state.word_bH ^ state.word_af;
		state.word_ck = state.word_aj & ~state.word_L;
		state.word_ck = state.word_bL ^ state.word_ck;
		state.word_ba = state.word_aa ^ state.word_aj;
		// word_bB = word_aj | word_F, so word_bJ = word_bB & ~word_F reduces to word_aj & ~word_F.
		// aj=1, F=0 gives 1, and F=1 gives 0.
		state.word_bB = state.word_aj | state.word_F;
		state.word_bJ = state.word_bB & ~state.word_F;
		state.word_cB = state.word_p | state.word_bB;
		state.word_ag = state.word_bB & ~state.word_p;
		// word_cE = word_aj & word_F, so word_cz = word_F & ~word_cE equals word_F & ~word_aj.
		// F=1, aj=1 gives 0; F=1, aj=0 gives 1.
		state.word_cE = state.word_aj & state.word_F;
		state.word_cz = state.word_F & ~state.word_cE;
		state.word_bK = state.word_cz & ~state.word_p;
		state.word_cC = state.word_p | state.word_cz;
		state.word_s = state.word_bL ^ state.word_aj;
		state.word_W = state.word_aj & state.word_h;
		state.word_cw = state.word_aj ^ state.word_F;
		state.word_aR = state.word_aj & ~state.word_bH;
		state.word_aR = state.word_h ^ state.word_aR;
		state.word_aa = state.word_aj & ~state.word_aa;
		state.word_aa = state.word_L ^ state.word_aa;
		state.word_cA = state.word_aj & state.word_aA;
		state.word_cA = state.word_h ^ state.word_cA;
		state.word_cy = state.word_aj & ~state.word_F;
		state.word_cy = state.word_cy & ~state.word_p;
		state.word_bR = state.word_aj & state.word_cj;
		state.word_bR = state.word_bH ^ state.word_bR;
		state.word_cD = state.word_aj & state.word_h;
		state.word_cD = state.word_bH ^ state.word_cD;
		// word_bH has had its last read in the word_cD step above, so it is reused for word_bj ^
		// (word_M & ~word_E). This value reaches word_D through word_aS and word_r.
		state.word_bH = state.word_M & ~state.word_E;
		state.word_bH = state.word_bj ^ state.word_bH;
		state.word_aS = state.word_bH ^ state.word_aS;
		state.word_r = state.word_aS ^ state.word_r;
		// word_D takes word_r and is not rewritten. The run below masks terms by ~word_D, gates
		// them by word_ab and word_T, and sends the results into word_c, word_cd, word_e and
		// word_w.
		state.word_D = state.word_r ^ state.word_D;
		state.word_r = state.word_D & ~state.word_h;
		state.word_r = state.word_by ^ state.word_r;
		state.word_cA = state.word_cA & ~state.word_D;
		state.word_cA = state.word_s ^ state.word_cA;
		// word_bh still holds word_aj & word_bH from the word_aj run. It is masked outside word_D,
		// XORed with word_L and cleared where word_ab is set, giving one part of word_s for
		// word_e.
		state.word_s = state.word_bh & ~state.word_D;
		state.word_s = state.word_L ^ state.word_s;
		state.word_s = state.word_s & ~state.word_ab;
		state.word_bR = state.word_bR & ~state.word_D;
		state.word_bR = state.word_W ^ state.word_bR;
		state.word_bL = state.word_bL | state.word_D;
		state.word_bL = state.word_ao ^ state.word_bL;
		state.word_bL = state.word_bL & ~state.word_ab;
		state.word_ao = state.word_cD & ~state.word_D;
		state.word_ao = state.word_aA ^ state.word_ao;
		state.word_ao = state.word_ao & ~state.word_ab;
		state.word_aA = state.word_cj & ~state.word_D;
		state.word_aA = state.word_cD ^ state.word_aA;
		state.word_aA = state.word_aA & ~state.word_ab;
		state.word_aA = state.word_bR ^ state.word_aA;
		state.word_aA = state.word_T & ~state.word_aA;
		state.word_bR = state.word_D & ~state.word_h;
		state.word_bR = state.word_cj ^ state.word_bR;
		state.word_cj = state.word_d & ~state.word_D;
		state.word_cj = state.word_aa ^ state.word_cj;
		state.word_ao = state.word_cj ^ state.word_ao;
		state.word_ao = state.word_T & ~state.word_ao;
		state.word_cj = state.word_v & ~state.word_D;
		state.word_aa = state.word_D | state.word_ba;
		state.word_aa = state.word_aa & ~state.word_ab;
		state.word_ck = state.word_ck | state.word_D;
		state.word_ck = state.word_af ^ state.word_ck;
		state.word_ck = state.word_ab | state.word_ck;
		state.word_ck = state.word_r ^ state.word_ck;
		state.word_aA = state.word_ck ^ state.word_aA;
		// word_c takes the sum of the word_ck and word_aA terms. word_aA is then reused at once
		// for a new word_D & word_B term.
		state.word_c = state.word_aA ^ state.word_c;
		state.word_aA = state.word_D & state.word_B;
		state.word_aA = state.word_aA & ~state.word_ab;
		state.word_aA = state.word_bR ^ state.word_aA;
		state.word_aA = state.word_T & ~state.word_aA;
		state.word_bR = state.word_aR & ~state.word_D;
		state.word_bR = state.word_by ^ state.word_bR;
		state.word_aa = state.word_bR ^ state.word_aa;
		state.word_ao = state.word_aa ^ state.word_ao;
		// word_cd takes word_ao and is not rewritten. It is combined with word_G after word_G's
		// update and again in the word_ay run.
		state.word_cd = state.word_ao ^ state.word_cd;
		state.word_bh = state.word_D & ~state.word_bh;
		state.word_bh = state.word_aR ^ state.word_bh;
		state.word_s = state.word_bh ^ state.word_s;
		state.word_ba = state.word_D & ~state.word_ba;
		state.word_ba = state.word_by ^ state.word_ba;
		state.word_bL = state.word_ba ^ state.word_bL;
		state.word_bL = state.word_T & ~state.word_bL;
		state.word_bL = state.word_s ^ state.word_bL;
		// word_e takes word_bL and is not rewritten. It is paired with word_Y after word_Y's
		// update and with word_A in the final run.
		state.word_e = state.word_bL ^ state.word_e;
		state.word_B = state.word_D & state.word_B;
		state.word_B = state.word_d ^ state.word_B;
		state.word_B = state.word_ab | state.word_B;
		state.word_B = state.word_cA ^ state.word_B;
		state.word_aA = state.word_B ^ state.word_aA;
		// word_w takes word_aA. The combinations below split the lanes of word_cF and word_w: with
		// w=1, cF=0 they give aA=1, B=1, cA=0, d=1, bL=1, s=0 and ba=0, and word_d equals word_aA
		// while word_s equals word_ba.
		state.word_w = state.word_aA ^ state.word_w;
		state.word_aA = state.word_cF | state.word_w;
		state.word_B = state.word_cF ^ state.word_w;
		state.word_cA = state.word_cF & ~state.word_w;
		state.word_d = state.word_cA | state.word_w;
		state.word_bL = state.word_w & ~state.word_cF;
		state.word_s = state.word_w & ~state.word_bL;
		state.word_ba = state.word_w & state.word_cF;
		// word_at takes the masked word_a, then feeds word_bk under word_bn and word_aQ. The sum
		// reaches word_S through word_aY.
		state.word_at = state.word_a ^ state.word_at;
		state.word_bk = state.word_at ^ state.word_bk;
		state.word_bk = state.word_bn & ~state.word_bk;
		state.word_bk = state.word_aQ ^ state.word_bk;
		state.word_aY = state.word_bk ^ state.word_aY;
		state.word_S = state.word_aY ^ state.word_S;
		state.word_aY = state.word_S & ~state.word_bC;
		state.word_bk = state.word_aY & ~state.word_bs;
		state.word_aY = state.word_aY & ~state.word_bs;
		// word_aQ = word_bC | word_S, so word_at = word_aQ ^ (word_bs | word_aQ) equals word_bs &
		// ~word_aQ. bs=1, aQ=0 gives 1, and aQ=1 gives 0.
		state.word_aQ = state.word_bC | state.word_S;
		state.word_at = state.word_bs | state.word_aQ;
		state.word_at = state.word_aQ ^ state.word_at;
		state.word_aE = state.word_at ^ state.word_aE;
		// Every read of word_K sees its incoming value: its only update, from word_ae, comes after
		// all of these reads.
		state.word_aE = state.word_K | state.word_aE;
		state.word_at = state.word_aQ & ~state.word_bC;
		state.word_at = state.word_bs | state.word_at;
		state.word_aY = state.word_aQ ^ state.word_aY;
		state.word_aY = state.word_ae & ~state.word_aY;
		state.word_aY = state.word_bC ^ state.word_aY;
		state.word_cg = state.word_aY ^ state.word_cg;
		state.word_cg = state.word_be | state.word_cg;
		state.word_aY = state.word_bC & ~state.word_S;
		state.word_aV = state.word_aY ^ state.word_aV;
		state.word_aV = state.word_ae & state.word_aV;
		state.word_aE = state.word_aV ^ state.word_aE;
		state.word_aE = state.word_aE & ~state.word_be;
		state.word_aV = state.word_aY & ~state.word_bs;
		state.word_aV = state.word_aV & ~state.word_ae;
		state.word_aV = state.word_K | state.word_aV;
		state.word_aY = state.word_aY & ~state.word_bs;
		state.word_aY = state.word_aQ ^ state.word_aY;
		state.word_aX = state.word_aY ^ state.word_aX;
		state.word_aX = state.word_K | state.word_aX;
		// word_aY becomes word_S ^ word_bC. word_a is then rebuilt as word_aQ ^ (word_bs |
		// word_aY), replacing the masked value used earlier.
		state.word_aY = state.word_S ^ state.word_bC;
		state.word_a = state.word_bs | state.word_aY;
		state.word_a = state.word_aQ ^ state.word_a;
		state.word_by = state.word_ae & ~state.word_a;
		state.word_bk = state.word_aY ^ state.word_bk;
		state.word_bk = state.word_ae | state.word_bk;
		// word_bh = word_S & word_bC seeds several terms. Each is XORed into its own incoming
		// field (word_au, word_ch) or mixed with word_aQ, then ORed with word_K.
		state.word_bh = state.word_S & state.word_bC;
		state.word_au = state.word_bh ^ state.word_au;
		state.word_au = state.word_K | state.word_au;
		state.word_aR = state.word_bh & ~state.word_bs;
		state.word_aR = state.word_aQ ^ state.word_aR;
		state.word_aR = state.word_K | state.word_aR;
		state.word_ao = state.word_bs | state.word_bh;
		state.word_ao = state.word_bh ^ state.word_ao;
		state.word_ch = state.word_ao ^ state.word_ch;
		state.word_ch = state.word_K | state.word_ch;
		state.word_ao = state.word_bh & state.word_ae;
		state.word_aa = state.word_bs | state.word_bh;
		state.word_aa = state.word_aY ^ state.word_aa;
		state.word_ao = state.word_aa ^ state.word_ao;
		state.word_aV = state.word_ao ^ state.word_aV;
		state.word_ao = state.word_bC & ~state.word_bh;
		state.word_aa = state.word_bs | state.word_ao;
		state.word_aa = state.word_ae & ~state.word_aa;
		state.word_bR = state.word_bs | state.word_ao;
		state.word_bR = state.word_aQ ^ state.word_bR;
		state.word_aa = state.word_bR ^ state.word_aa;
		state.word_aR = state.word_aa ^ state.word_aR;
		state.word_aR = state.word_aR & ~state.word_be;
		// word_at, word_ca, word_au and word_cg each take the previous sum by XOR before word_x
		// takes the last one. Each intermediate field therefore keeps its own partial result for
		// later.
		state.word_at = state.word_ao ^ state.word_at;
		state.word_ca = state.word_at ^ state.word_ca;
		state.word_au = state.word_ca ^ state.word_au;
		state.word_cg = state.word_au ^ state.word_cg;
		// word_x is not rewritten. The run below combines it with the word_aj-derived values and
		// gates the terms by word_h and word_N, feeding word_G, word_Y and word_ac.
		state.word_x = state.word_cg ^ state.word_x;
		state.word_cg = state.word_bJ ^ state.word_x;
		state.word_au = state.word_p | state.word_cg;
		// word_ca = word_cg ^ (word_cg & word_p) equals word_cg & ~word_p, which is then masked by
		// word_h. cg=1, p=1 gives 0; cg=1, p=0 gives 1 before the mask.
		state.word_ca = state.word_cg & state.word_p;
		state.word_ca = state.word_cg ^ state.word_ca;
		state.word_ca = state.word_h & ~state.word_ca;
		state.word_cg = state.word_x & ~state.word_cE;
		state.word_cg = state.word_bB ^ state.word_cg;
		state.word_aq = state.word_cg ^ state.word_aq;
		state.word_aq = state.word_h & ~state.word_aq;
		state.word_ao = state.word_x & state.word_cw;
		state.word_ao = state.word_bB ^ state.word_ao;
		state.word_ao = state.word_p | state.word_ao;
		state.word_aa = state.word_x & ~state.word_bB;
		state.word_aa = state.word_bx ^ state.word_aa;
		state.word_au = state.word_aa ^ state.word_au;
		state.word_au = state.word_h & ~state.word_au;
		state.word_aa = state.word_x & state.word_aj;
		state.word_ao = state.word_aa ^ state.word_ao;
		state.word_au = state.word_ao ^ state.word_au;
		state.word_au = state.word_N & state.word_au;
		state.word_ao = state.word_x & ~state.word_cE;
		state.word_ao = state.word_bx ^ state.word_ao;
		state.word_cy = state.word_ao ^ state.word_cy;
		state.word_aq = state.word_cy ^ state.word_aq;
		state.word_aq = state.word_N & state.word_aq;
		state.word_cy = state.word_x & state.word_aj;
		state.word_cy = state.word_F ^ state.word_cy;
		state.word_bK = state.word_cy ^ state.word_bK;
		state.word_bK = state.word_h & state.word_bK;
		state.word_cy = state.word_x & ~state.word_bB;
		state.word_cy = state.word_bJ ^ state.word_cy;
		state.word_bK = state.word_cy ^ state.word_bK;
		state.word_bK = state.word_N & ~state.word_bK;
		state.word_cw = state.word_x & ~state.word_cw;
		state.word_cw = state.word_cE ^ state.word_cw;
		state.word_ag = state.word_cw ^ state.word_ag;
		state.word_cw = state.word_x & state.word_bB;
		state.word_cw = state.word_cz ^ state.word_cw;
		state.word_cC = state.word_cw ^ state.word_cC;
		state.word_cC = state.word_h & state.word_cC;
		state.word_aF = state.word_cw ^ state.word_aF;
		state.word_aD = state.word_aF ^ state.word_aD;
		state.word_bK = state.word_aD ^ state.word_bK;
		// Reads word_bs, which is rewritten only after the word_S-based aP step. This XOR
		// therefore uses the incoming word_bs.
		state.word_bK = state.word_bK ^ state.word_bs;
		state.word_aD = state.word_x & state.word_aj;
		state.word_aD = state.word_aj ^ state.word_aD;
		state.word_aD = state.word_aD & state.word_p;
		state.word_aD = state.word_h & ~state.word_aD;
		state.word_aD = state.word_ag ^ state.word_aD;
		state.word_ag = state.word_x & ~state.word_bB;
		state.word_ag = state.word_bB ^ state.word_ag;
		state.word_cB = state.word_ag ^ state.word_cB;
		state.word_cB = state.word_h & state.word_cB;
		state.word_cB = state.word_N & ~state.word_cB;
		state.word_cB = state.word_aD ^ state.word_cB;
		// word_G takes word_cB and is not rewritten. word_cB, word_aD and word_ag all receive
		// word_G & ~word_cd; each is later combined with a different term, in the word_ay and
		// word_y runs.
		state.word_G = state.word_cB ^ state.word_G;
		state.word_cB = state.word_G & ~state.word_cd;
		state.word_aD = state.word_G & ~state.word_cd;
		state.word_ag = state.word_G & ~state.word_cd;
		// word_bB = word_G ^ (word_cd | word_G) reduces to word_cd & ~word_G. cd=1, G=0 gives 1;
		// G=1 gives 0. word_aF then holds word_cd | word_G.
		state.word_bB = state.word_cd | state.word_G;
		state.word_bB = state.word_G ^ state.word_bB;
		state.word_aF = state.word_cd | state.word_G;
		state.word_cw = state.word_x & ~state.word_aj;
		state.word_cw = state.word_bJ ^ state.word_cw;
		state.word_bJ = state.word_cw ^ state.word_p;
		state.word_cC = state.word_bJ ^ state.word_cC;
		state.word_aq = state.word_cC ^ state.word_aq;
		// word_Y takes word_aq and is not rewritten. The lane cases with word_e follow: with e=1
		// and Y=0 they give aq=1, cC=0, bJ=1, cz=1, cE=0, cy=0 and ao=1. word_cE reduces to word_e
		// & word_Y, and word_ao to word_e | word_Y.
		state.word_Y = state.word_aq ^ state.word_Y;
		state.word_aq = state.word_e | state.word_Y;
		state.word_cC = state.word_Y & state.word_e;
		state.word_bJ = state.word_Y ^ state.word_e;
		state.word_cz = state.word_e & ~state.word_Y;
		state.word_cE = state.word_e & ~state.word_cz;
		state.word_cy = state.word_Y & ~state.word_e;
		state.word_ao = state.word_e | state.word_cy;
		state.word_cw = state.word_p | state.word_cw;
		state.word_cw = state.word_cg ^ state.word_cw;
		state.word_ca = state.word_cw ^ state.word_ca;
		state.word_au = state.word_ca ^ state.word_au;
		// word_ac's reads in the word_M run all saw its incoming value. This XOR is its only
		// update and nothing below reads it.
		state.word_ac = state.word_au ^ state.word_ac;
		state.word_at = state.word_ae | state.word_at;
		state.word_at = state.word_a ^ state.word_at;
		state.word_at = state.word_at & ~state.word_K;
		state.word_bh = state.word_ae | state.word_bh;
		state.word_ch = state.word_bh ^ state.word_ch;
		state.word_ch = state.word_be | state.word_ch;
		state.word_ch = state.word_aV ^ state.word_ch;
		// word_bn takes word_ch and is not rewritten. The run below gates its terms by word_bE,
		// word_l, word_cf, word_bz and word_P.
		state.word_bn = state.word_ch ^ state.word_bn;
		state.word_ch = state.word_bn & ~state.word_bE;
		state.word_aV = state.word_ch & ~state.word_l;
		state.word_aV = state.word_bn ^ state.word_aV;
		state.word_bh = state.word_cf | state.word_aV;
		state.word_bh = state.word_bn ^ state.word_bh;
		state.word_bh = state.word_P | state.word_bh;
		state.word_ae = state.word_ch & ~state.word_cf;
		state.word_a = state.word_ch & ~state.word_cf;
		// Reads the incoming word_cc and word_b. word_b is overwritten with word_bz & word_cc only
		// after word_cc has absorbed it, so these steps cannot swap.
		state.word_cc = state.word_bn & ~state.word_cc;
		state.word_cc = state.word_b ^ state.word_cc;
		state.word_b = state.word_bz & state.word_cc;
		state.word_au = state.word_bn | state.word_ap;
		state.word_au = state.word_au & ~state.word_bz;
		state.word_au = state.word_cc ^ state.word_au;
		state.word_cc = state.word_bE & ~state.word_bn;
		state.word_ca = state.word_cc & ~state.word_l;
		state.word_cw = state.word_ca & ~state.word_cf;
		state.word_ca = state.word_cf | state.word_ca;
		state.word_bA = state.word_bn | state.word_bA;
		state.word_bA = state.word_am ^ state.word_bA;
		state.word_b = state.word_bA ^ state.word_b;
		// word_bA's incoming value went into word_b just above, so it is reused for word_bE |
		// word_bn. word_aa, word_bR and word_r all start from word_bA & ~word_l below.
		state.word_bA = state.word_bE | state.word_bn;
		state.word_cg = state.word_l | state.word_bA;
		state.word_bx = state.word_cf | state.word_bA;
		state.word_bx = state.word_bA ^ state.word_bx;
		state.word_aa = state.word_bA & ~state.word_l;
		state.word_aa = state.word_bE ^ state.word_aa;
		state.word_a = state.word_aa ^ state.word_a;
		state.word_a = state.word_P | state.word_a;
		state.word_aa = state.word_bA & ~state.word_l;
		state.word_bR = state.word_bA & ~state.word_l;
		state.word_aQ = state.word_bA & ~state.word_bn;
		state.word_ck = state.word_l | state.word_aQ;
		state.word_ck = state.word_ch ^ state.word_ck;
		state.word_r = state.word_bA & ~state.word_l;
		state.word_r = state.word_cf | state.word_r;
		state.word_cm = state.word_bn & state.word_cm;
		state.word_cm = state.word_bz & ~state.word_cm;
		state.word_af = state.word_bE & state.word_bn;
		state.word_cD = state.word_af & ~state.word_l;
		state.word_cD = state.word_bn ^ state.word_cD;
		state.word_W = state.word_cf | state.word_cD;
		state.word_cD = state.word_cD & state.word_cf;
		state.word_cD = state.word_bn ^ state.word_cD;
		state.word_cD = state.word_P | state.word_cD;
		state.word_aS = state.word_bn & ~state.word_af;
		state.word_bH = state.word_l | state.word_aS;
		state.word_bH = state.word_bA ^ state.word_bH;
		state.word_ca = state.word_bH ^ state.word_ca;
		state.word_bh = state.word_ca ^ state.word_bh;
		state.word_bR = state.word_aS ^ state.word_bR;
		state.word_av = state.word_bR ^ state.word_av;
		state.word_av = state.word_av & ~state.word_P;
		state.word_av = state.word_bx ^ state.word_av;
		state.word_av = state.word_bi & ~state.word_av;
		state.word_cw = state.word_af ^ state.word_cw;
		state.word_bx = state.word_af & ~state.word_l;
		state.word_bx = state.word_cc ^ state.word_bx;
		state.word_cc = state.word_l | state.word_bn;
		state.word_cc = state.word_bA ^ state.word_cc;
		state.word_cc = state.word_cf & ~state.word_cc;
		state.word_cc = state.word_bn ^ state.word_cc;
		state.word_cc = state.word_cc & ~state.word_P;
		// Reads the incoming word_g and clears it where word_bn is set. The result is used in the
		// word_bp term before word_g is rebuilt in the word_ay run.
		state.word_g = state.word_g & ~state.word_bn;
		state.word_aw = state.word_bn & state.word_aw;
		state.word_aw = state.word_aU ^ state.word_aw;
		state.word_aw = state.word_bz & state.word_aw;
		state.word_aw = state.word_cu ^ state.word_aw;
		state.word_aw = state.word_cf | state.word_aw;
		state.word_aw = state.word_b ^ state.word_aw;
		// Second XOR update of word_Q. The reads below, in word_aw and word_b, and the whole final
		// word_A run see this value.
		state.word_Q = state.word_aw ^ state.word_Q;
		state.word_aw = state.word_Q & ~state.word_cE;
		state.word_aw = state.word_Y ^ state.word_aw;
		state.word_aw = state.word_bu | state.word_aw;
		state.word_b = state.word_Q & ~state.word_cy;
		// word_cu = word_bE ^ word_bn is masked under word_l and combined with word_af. It also
		// enters word_cg, word_cA and word_aa by XOR or OR.
		state.word_cu = state.word_bE ^ state.word_bn;
		state.word_aU = state.word_cu & ~state.word_l;
		state.word_aU = state.word_af ^ state.word_aU;
		state.word_W = state.word_aU ^ state.word_W;
		state.word_cD = state.word_W ^ state.word_cD;
		state.word_cg = state.word_cu ^ state.word_cg;
		state.word_r = state.word_cg ^ state.word_r;
		state.word_a = state.word_r ^ state.word_a;
		state.word_av = state.word_a ^ state.word_av;
		// word_o takes word_av and is not rewritten. The run below pairs it with word_cF, word_w
		// and their combinations. For example, word_av = word_cF ^ (word_o & word_cF) equals
		// word_cF & ~word_o, so cF=1, o=1 gives 0.
		state.word_o = state.word_av ^ state.word_o;
		state.word_av = state.word_o & state.word_cF;
		state.word_av = state.word_cF ^ state.word_av;
		state.word_a = state.word_aA ^ state.word_o;
		state.word_r = state.word_o & state.word_cF;
		state.word_r = state.word_w ^ state.word_r;
		state.word_cg = state.word_o & state.word_bL;
		state.word_W = state.word_o & ~state.word_cF;
		state.word_W = state.word_cF ^ state.word_W;
		state.word_aU = state.word_o & state.word_w;
		state.word_aU = state.word_bL ^ state.word_aU;
		state.word_af = state.word_o & state.word_cA;
		state.word_af = state.word_d ^ state.word_af;
		state.word_d = state.word_o & state.word_d;
		state.word_d = state.word_ba ^ state.word_d;
		state.word_bA = state.word_o & ~state.word_B;
		state.word_bA = state.word_bL ^ state.word_bA;
		state.word_bR = state.word_o & ~state.word_cF;
		state.word_bR = state.word_w ^ state.word_bR;
		state.word_aS = state.word_o & ~state.word_cF;
		state.word_aS = state.word_cA ^ state.word_aS;
		state.word_ca = state.word_o & state.word_B;
		state.word_ca = state.word_B ^ state.word_ca;
		state.word_bH = state.word_o & ~state.word_aA;
		state.word_bH = state.word_ba ^ state.word_bH;
		state.word_ba = state.word_o & state.word_cF;
		state.word_ba = state.word_cA ^ state.word_ba;
		// word_cA's earlier value, word_cF & ~word_w, had its last reads in the word_o terms
		// above, so it is reused for word_ch ^ (word_cu & ~word_l).
		state.word_cA = state.word_cu & ~state.word_l;
		state.word_cA = state.word_ch ^ state.word_cA;
		state.word_ae = state.word_cA ^ state.word_ae;
		state.word_ae = state.word_ae & ~state.word_P;
		state.word_ae = state.word_bi & ~state.word_ae;
		state.word_cA = state.word_cf | state.word_cu;
		state.word_cA = state.word_aV ^ state.word_cA;
		state.word_cA = state.word_cA & ~state.word_P;
		state.word_cA = state.word_cw ^ state.word_cA;
		state.word_cA = state.word_bi & state.word_cA;
		state.word_cA = state.word_bh ^ state.word_cA;
		state.word_bb = state.word_cA ^ state.word_bb;
		state.word_aa = state.word_cu ^ state.word_aa;
		state.word_aa = state.word_cf | state.word_aa;
		state.word_aa = state.word_ck ^ state.word_aa;
		state.word_cc = state.word_aa ^ state.word_cc;
		state.word_ae = state.word_cc ^ state.word_ae;
		// Only update of word_K. All of its reads came earlier, so they used its incoming value.
		state.word_K = state.word_ae ^ state.word_K;
		state.word_cq = state.word_cq & ~state.word_bn;
		state.word_aP = state.word_bn & state.word_aP;
		state.word_aP = state.word_bz & state.word_aP;
		state.word_bp = state.word_bn & ~state.word_bp;
		state.word_bp = state.word_cv ^ state.word_bp;
		state.word_bp = state.word_bz & state.word_bp;
		state.word_bp = state.word_g ^ state.word_bp;
		state.word_bp = state.word_cf | state.word_bp;
		state.word_cr = state.word_bn & state.word_cr;
		state.word_cr = state.word_aT ^ state.word_cr;
		state.word_cr = state.word_bz & state.word_cr;
		state.word_cr = state.word_cq ^ state.word_cr;
		state.word_cr = state.word_cf | state.word_cr;
		state.word_cr = state.word_au ^ state.word_cr;
		// Second XOR update of word_M. No later statement reads word_M, so this value is only seen
		// after the method returns.
		state.word_M = state.word_cr ^ state.word_M;
		state.word_cr = state.word_cf | state.word_bn;
		state.word_cr = state.word_bx ^ state.word_cr;
		state.word_cr = state.word_P | state.word_cr;
		state.word_cs = state.word_bn & ~state.word_cs;
		state.word_cs = state.word_ai ^ state.word_cs;
		state.word_ai = state.word_l | state.word_bn;
		state.word_ai = state.word_cf | state.word_ai;
		state.word_ai = state.word_aQ ^ state.word_ai;
		state.word_cr = state.word_ai ^ state.word_cr;
		state.word_cr = state.word_bi & ~state.word_cr;
		state.word_cr = state.word_cD ^ state.word_cr;
		// word_ay takes word_cr. Earlier reads in the word_M run saw its incoming value. Below,
		// word_cr = word_ay ^ (word_cd | word_G | word_ay) reduces to (word_cd | word_G) &
		// ~word_ay: ay=0, G=1 gives 1; ay=1 gives 0.
		state.word_ay = state.word_cr ^ state.word_ay;
		state.word_cr = state.word_G | state.word_ay;
		state.word_cD = state.word_cd | state.word_cr;
		state.word_cr = state.word_cd | state.word_cr;
		state.word_cr = state.word_ay ^ state.word_cr;
		state.word_ai = state.word_ay ^ state.word_G;
		state.word_aQ = state.word_cd | state.word_ai;
		state.word_bx = state.word_ai & ~state.word_cd;
		state.word_au = state.word_ai ^ state.word_cd;
		// word_cq = word_G & ~word_ay, and word_aT = word_G & ~word_cq reduces to word_G &
		// word_ay. It is then ORed with word_cd and XORed with word_cq.
		state.word_cq = state.word_G & ~state.word_ay;
		state.word_aT = state.word_G & ~state.word_cq;
		state.word_aT = state.word_cd | state.word_aT;
		state.word_aT = state.word_cq ^ state.word_aT;
		state.word_cB = state.word_cq ^ state.word_cB;
		state.word_bx = state.word_cq ^ state.word_bx;
		state.word_g = state.word_ay & state.word_G;
		state.word_g = state.word_g ^ state.word_cd;
		state.word_cv = state.word_ay & ~state.word_G;
		state.word_ae = state.word_G | state.word_cv;
		state.word_aQ = state.word_ae ^ state.word_aQ;
		state.word_ae = state.word_ae & ~state.word_cd;
		state.word_ae = state.word_ay ^ state.word_ae;
		state.word_cc = state.word_cd | state.word_cv;
		state.word_cc = state.word_ai ^ state.word_cc;
		state.word_ai = state.word_cv & ~state.word_cd;
		state.word_ag = state.word_cv ^ state.word_ag;
		state.word_cp = state.word_bn & ~state.word_cp;
		state.word_cp = state.word_bY ^ state.word_cp;
		state.word_cp = state.word_bz & ~state.word_cp;
		state.word_cp = state.word_cs ^ state.word_cp;
		state.word_bp = state.word_cp ^ state.word_bp;
		// word_y takes word_bp. Its first read, in word_bP, saw the incoming value; the run below
		// combines the new value with word_G-derived terms under the word_aI mask.
		state.word_y = state.word_bp ^ state.word_y;
		state.word_cr = state.word_cr & ~state.word_y;
		state.word_cr = state.word_au ^ state.word_cr;
		state.word_bp = state.word_bB & state.word_y;
		state.word_bp = state.word_aF ^ state.word_bp;
		state.word_bp = state.word_aI & ~state.word_bp;
		state.word_ae = state.word_y | state.word_ae;
		state.word_aD = state.word_y & ~state.word_aD;
		state.word_aD = state.word_aQ ^ state.word_aD;
		state.word_bB = state.word_bB & state.word_y;
		state.word_bB = state.word_cD ^ state.word_bB;
		state.word_bp = state.word_bB ^ state.word_bp;
		state.word_bB = state.word_cq & ~state.word_y;
		state.word_bB = state.word_cq ^ state.word_bB;
		state.word_bB = state.word_aI & ~state.word_bB;
		state.word_bB = state.word_aD ^ state.word_bB;
		state.word_cc = state.word_y & ~state.word_cc;
		state.word_cc = state.word_au ^ state.word_cc;
		state.word_aF = state.word_y & ~state.word_aF;
		state.word_aF = state.word_bx ^ state.word_aF;
		state.word_aF = state.word_aI & ~state.word_aF;
		state.word_aF = state.word_ae ^ state.word_aF;
		state.word_cq = state.word_y & ~state.word_cq;
		state.word_cq = state.word_ay ^ state.word_cq;
		state.word_cq = state.word_aI & ~state.word_cq;
		state.word_cq = state.word_cr ^ state.word_cq;
		// word_aT is XORed with the new word_y. word_cr then combines word_ay with word_y &
		// ~word_g under word_aI.
		state.word_aT = state.word_aT ^ state.word_y;
		state.word_cr = state.word_y & ~state.word_g;
		state.word_cr = state.word_ay ^ state.word_cr;
		state.word_cr = state.word_cr & state.word_aI;
		state.word_cr = state.word_aT ^ state.word_cr;
		state.word_g = state.word_y | state.word_g;
		state.word_g = state.word_au ^ state.word_g;
		state.word_g = state.word_aI & ~state.word_g;
		state.word_au = state.word_G | state.word_y;
		state.word_ag = state.word_ag & state.word_y;
		state.word_ag = state.word_cB ^ state.word_ag;
		state.word_ag = state.word_aI & ~state.word_ag;
		state.word_ag = state.word_cc ^ state.word_ag;
		state.word_cc = state.word_y & ~state.word_G;
		state.word_ai = state.word_ai & state.word_y;
		state.word_ai = state.word_G ^ state.word_ai;
		state.word_g = state.word_ai ^ state.word_g;
		state.word_ai = state.word_y & ~state.word_G;
		state.word_ct = state.word_bn & state.word_ct;
		state.word_ct = state.word_bG ^ state.word_ct;
		state.word_aP = state.word_ct ^ state.word_aP;
		state.word_aP = state.word_aP & ~state.word_cf;
		state.word_am = state.word_bn & ~state.word_am;
		state.word_am = state.word_cl ^ state.word_am;
		state.word_cm = state.word_am ^ state.word_cm;
		state.word_aP = state.word_cm ^ state.word_aP;
		// Reads word_S as set in the word_S run. word_S is overwritten later in the word_bl run,
		// so this XOR must stay before that.
		state.word_aP = state.word_aP ^ state.word_S;
		// Reads the incoming word_bs for the last time and overwrites it with word_S & ~word_bs.
		// The sum then reaches word_bl through word_bk, word_at and word_aR.
		state.word_bs = state.word_S & ~state.word_bs;
		state.word_bs = state.word_aY ^ state.word_bs;
		state.word_bk = state.word_bs ^ state.word_bk;
		state.word_at = state.word_bk ^ state.word_at;
		state.word_aR = state.word_at ^ state.word_aR;
		// word_bl takes word_aR and is not rewritten. The run below combines it with word_j,
		// word_bE and word_al, gated by word_aL and word_bi.
		state.word_bl = state.word_aR ^ state.word_bl;
		state.word_aR = state.word_j & ~state.word_bl;
		state.word_at = state.word_bE & state.word_aR;
		state.word_bk = state.word_bl & state.word_j;
		state.word_aY = state.word_bE & state.word_bk;
		state.word_aY = state.word_aR ^ state.word_aY;
		state.word_aY = state.word_al | state.word_aY;
		// word_aR = word_bE & ~(word_j | word_bl) & word_al. It is set only in lanes where bE and
		// al are 1 and j and bl are 0.
		state.word_aR = state.word_j | state.word_bl;
		state.word_aR = state.word_bE & ~state.word_aR;
		state.word_aR = state.word_aR & state.word_al;
		state.word_aR = state.word_aW ^ state.word_aR;
		state.word_aW = state.word_bl & ~state.word_j;
		state.word_S = state.word_bE & state.word_aW;
		state.word_S = state.word_aW ^ state.word_S;
		state.word_S = state.word_S & state.word_al;
		state.word_at = state.word_aW ^ state.word_at;
		state.word_cm = state.word_al | state.word_at;
		state.word_at = state.word_at & state.word_al;
		state.word_aW = state.word_j | state.word_aW;
		state.word_am = state.word_bE & state.word_aW;
		state.word_am = state.word_bk ^ state.word_am;
		state.word_at = state.word_am ^ state.word_at;
		state.word_aW = state.word_aW ^ state.word_bE;
		state.word_aW = state.word_al & state.word_aW;
		state.word_aW = state.word_bM ^ state.word_aW;
		state.word_aW = state.word_aL & ~state.word_aW;
		state.word_bM = state.word_bl & ~state.word_al;
		state.word_bM = state.word_bS ^ state.word_bM;
		state.word_bM = state.word_aL & ~state.word_bM;
		state.word_bM = state.word_at ^ state.word_bM;
		state.word_bM = state.word_bM & ~state.word_bi;
		state.word_at = state.word_bl ^ state.word_j;
		state.word_bO = state.word_at ^ state.word_bO;
		state.word_bO = state.word_aL & state.word_bO;
		state.word_bO = state.word_aR ^ state.word_bO;
		state.word_aR = state.word_bE & ~state.word_at;
		state.word_aR = state.word_j ^ state.word_aR;
		state.word_bS = state.word_al | state.word_aR;
		state.word_aR = state.word_al | state.word_aR;
		state.word_am = state.word_bE & ~state.word_at;
		state.word_am = state.word_bl ^ state.word_am;
		state.word_aR = state.word_am ^ state.word_aR;
		state.word_aR = state.word_aL & ~state.word_aR;
		state.word_aR = state.word_cm ^ state.word_aR;
		state.word_aR = state.word_aR & ~state.word_bi;
		state.word_cm = state.word_bE & ~state.word_at;
		state.word_cm = state.word_al | state.word_cm;
		state.word_bk = state.word_bE & ~state.word_bl;
		state.word_bk = state.word_at ^ state.word_bk;
		state.word_bk = state.word_bk ^ state.word_al;
		// word_bI still holds word_bE & ~word_j from the word_j run. It becomes word_bl ^ (word_bE
		// & ~word_j), which feeds word_E and is reused under word_aL.
		state.word_bI = state.word_bl ^ state.word_bI;
		state.word_aY = state.word_bI ^ state.word_aY;
		state.word_t = state.word_aY ^ state.word_t;
		state.word_aR = state.word_t ^ state.word_aR;
		// word_E takes word_aR. Its reads in the word_M run saw the incoming value. word_r, which
		// holds word_w ^ (word_o & word_cF), is then cleared wherever the new word_E is set.
		state.word_E = state.word_aR ^ state.word_E;
		state.word_r = state.word_r & ~state.word_E;
		state.word_aR = state.word_aL & state.word_bI;
		state.word_aR = state.word_bk ^ state.word_aR;
		state.word_bM = state.word_aR ^ state.word_bM;
		// word_O takes word_bM and is not rewritten; its early reads saw the incoming value. The
		// run below splits word_O against word_y and word_G.
		state.word_O = state.word_bM ^ state.word_O;
		state.word_bM = state.word_O ^ state.word_y;
		state.word_aR = state.word_G | state.word_O;
		state.word_aR = state.word_bM ^ state.word_aR;
		state.word_bk = state.word_O & ~state.word_y;
		state.word_t = state.word_bk & ~state.word_G;
		state.word_aY = state.word_bk & ~state.word_G;
		state.word_cl = state.word_y | state.word_bk;
		state.word_ct = state.word_cl & ~state.word_G;
		state.word_bG = state.word_cl & ~state.word_G;
		state.word_bG = state.word_y ^ state.word_bG;
		state.word_ai = state.word_bk ^ state.word_ai;
		state.word_cB = state.word_bk & ~state.word_G;
		state.word_cB = state.word_y ^ state.word_cB;
		state.word_aT = state.word_O | state.word_y;
		state.word_au = state.word_aT ^ state.word_au;
		state.word_aT = state.word_O & ~state.word_G;
		// word_ae = word_y & ~word_O, so word_bx = word_y & ~word_ae reduces to word_y & word_O.
		// y=1, O=1 gives 1; O=0 gives 0.
		state.word_ae = state.word_y & ~state.word_O;
		state.word_aY = state.word_ae ^ state.word_aY;
		state.word_bx = state.word_y & ~state.word_ae;
		state.word_ct = state.word_bx ^ state.word_ct;
		state.word_aD = state.word_G | state.word_bx;
		state.word_aD = state.word_ae ^ state.word_aD;
		state.word_cD = state.word_ae & ~state.word_G;
		state.word_cD = state.word_cl ^ state.word_cD;
		state.word_cl = state.word_ae ^ state.word_G;
		// word_aQ = word_O ^ (word_O & ~word_G) reduces to word_O & word_G. O=1, G=1 gives 1; G=0
		// gives 0.
		state.word_aQ = state.word_O & ~state.word_G;
		state.word_aQ = state.word_O ^ state.word_aQ;
		state.word_cp = state.word_O & state.word_y;
		state.word_cp = state.word_cp & ~state.word_G;
		state.word_cp = state.word_bx ^ state.word_cp;
		state.word_bS = state.word_bI ^ state.word_bS;
		state.word_bS = state.word_aL & state.word_bS;
		state.word_cm = state.word_bI ^ state.word_cm;
		state.word_bS = state.word_cm ^ state.word_bS;
		state.word_bS = state.word_bS | state.word_bi;
		state.word_bS = state.word_bO ^ state.word_bS;
		// word_m takes word_bS. word_bS is reused at once for word_at ^ (word_bE & word_bl).
		state.word_m = state.word_bS ^ state.word_m;
		state.word_bS = state.word_bE & state.word_bl;
		state.word_bS = state.word_at ^ state.word_bS;
		state.word_at = state.word_al & state.word_bS;
		state.word_at = state.word_bI ^ state.word_at;
		state.word_aW = state.word_at ^ state.word_aW;
		state.word_bS = state.word_al & ~state.word_bS;
		state.word_bS = state.word_am ^ state.word_bS;
		state.word_bS = state.word_aL & state.word_bS;
		state.word_bS = state.word_S ^ state.word_bS;
		state.word_bS = state.word_bi | state.word_bS;
		state.word_bS = state.word_aW ^ state.word_bS;
		// word_A takes word_bS and is not rewritten. The final run combines it with word_e and the
		// word_Y lane cases, masks by the second word_Q, and gates by word_bu.
		state.word_A = state.word_bS ^ state.word_A;
		// word_bS = word_e ^ (word_A & word_e) reduces to word_e & ~word_A. e=1, A=1 gives 0; e=1,
		// A=0 gives 1.
		state.word_bS = state.word_A & state.word_e;
		state.word_bS = state.word_e ^ state.word_bS;
		state.word_bS = state.word_Q & ~state.word_bS;
		// word_S and word_aW both become word_Q & ~word_aW. Both read word_aW before it is
		// overwritten, so the two get the same bits.
		state.word_aW = state.word_A & state.word_cy;
		state.word_aW = state.word_e ^ state.word_aW;
		state.word_S = state.word_Q & ~state.word_aW;
		state.word_aW = state.word_Q & ~state.word_aW;
		state.word_am = state.word_e ^ state.word_A;
		state.word_am = state.word_Q & ~state.word_am;
		state.word_at = state.word_A & state.word_bJ;
		state.word_at = state.word_bJ ^ state.word_at;
		state.word_bI = state.word_Q & ~state.word_A;
		state.word_bO = state.word_A & state.word_e;
		state.word_bO = state.word_cE ^ state.word_bO;
		state.word_bO = state.word_Q & ~state.word_bO;
		state.word_cm = state.word_A & ~state.word_cy;
		state.word_cm = state.word_cz ^ state.word_cm;
		state.word_bI = state.word_cm ^ state.word_bI;
		state.word_bS = state.word_cm ^ state.word_bS;
		state.word_bS = state.word_bS & ~state.word_bu;
		state.word_cm = state.word_A & ~state.word_e;
		state.word_cm = state.word_cz ^ state.word_cm;
		state.word_cm = state.word_Q & state.word_cm;
		// word_bx = word_cz ^ (word_A & word_cz) reduces to word_cz & ~word_A, where word_cz holds
		// word_e & ~word_Y.
		state.word_bx = state.word_A & state.word_cz;
		state.word_bx = state.word_cz ^ state.word_bx;
		state.word_cs = state.word_A & ~state.word_cz;
		state.word_cs = state.word_Y ^ state.word_cs;
		state.word_am = state.word_cs ^ state.word_am;
		state.word_am = state.word_am & ~state.word_bu;
		// word_aq still holds word_e | word_Y. It is masked under word_A and outside word_Q, ORed
		// with word_bu, then XORed with word_bI.
		state.word_aq = state.word_A & ~state.word_aq;
		state.word_aq = state.word_aq & ~state.word_Q;
		state.word_aq = state.word_bu | state.word_aq;
		state.word_aq = state.word_bI ^ state.word_aq;
		state.word_bI = state.word_A & state.word_Y;
		state.word_bI = state.word_cE ^ state.word_bI;
		state.word_bI = state.word_Q & ~state.word_bI;
		state.word_cs = state.word_A & state.word_e;
		state.word_cs = state.word_Q & ~state.word_cs;
		state.word_cs = state.word_at ^ state.word_cs;
		state.word_cs = state.word_cs & ~state.word_bu;
		// word_cv = word_e ^ (word_A & ~word_cz) is XORed into word_b, which holds word_Q &
		// ~word_cy. The sum goes into word_aw, whose bu-gated value came from the second word_Q.
		state.word_cv = state.word_A & ~state.word_cz;
		state.word_cv = state.word_e ^ state.word_cv;
		state.word_b = state.word_cv ^ state.word_b;
		state.word_aw = state.word_b ^ state.word_aw;
	}
}
