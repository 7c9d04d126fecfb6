/*
 * Holds 44 named ints in ascending declaration order with no duplicates, grouped into three runs
 * of consecutive integers.
 */
package app.res;

/**
 * Android resource IDs for views.
 */
public abstract class ViewIds {
	/**
	 * viewA through viewG2 form one unbroken run, each value one above the previous, from
	 * 2131230726 to 2131230758.
	 */
	public static int viewA = 2131230726;
	public static int viewB = 2131230727;
	public static int viewC = 2131230728;
	public static int viewD = 2131230729;
	public static int viewE = 2131230730;
	public static int viewF = 2131230731;
	public static int viewG = 2131230732;
	public static int viewH = 2131230733;
	public static int viewI = 2131230734;
	public static int viewJ = 2131230735;
	public static int viewK = 2131230736;
	public static int viewL = 2131230737;
	public static int viewM = 2131230738;
	public static int viewN = 2131230739;
	public static int viewO = 2131230740;
	public static int viewP = 2131230741;
	public static int viewQ = 2131230742;
	public static int viewR = 2131230743;
	public static int viewS = 2131230744;
	public static int viewT = 2131230745;
	public static int viewU = 2131230746;
	public static int viewV = 2131230747;
	public static int viewW = 2131230748;
	public static int viewX = 2131230749;
	public static int viewY = 2131230750;
	public static int viewZ = 2131230751;
	public static int viewA2 = 2131230752;
	public static int viewB2 = 2131230753;
	public static int viewC2 = 2131230754;
	public static int viewD2 = 2131230755;
	public static int viewE2 = 2131230756;
	public static int viewF2 = 2131230757;
	public static int viewG2 = 2131230758;
	/**
	 * The run restarts here at 2131230939, so no field holds the values between 2131230758 and
	 * this one.
	 */
	public static int viewH2 = 2131230939;
	public static int viewI2 = 2131230940;
	public static int viewJ2 = 2131230941;
	public static int viewK2 = 2131230942;
	public static int viewL2 = 2131230943;
	public static int viewM2 = 2131230944;
	public static int viewN2 = 2131230945;
	public static int viewO2 = 2131230946;
	public static int viewP2 = 2131230947;
	/**
	 * 2131230948 and 2131230949 are skipped before viewQ2, so viewP2 and viewQ2 differ by three.
	 */
	public static int viewQ2 = 2131230950;
	public static int viewR2 = 2131230951;
}
