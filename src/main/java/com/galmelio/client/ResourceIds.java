package com.galmelio.client;

/**
 * Resource ids used by the application code.
 */
public final class ResourceIds {

	/**
	 * Every field is a static final int with a constant initializer. Code that reads one therefore
	 * has the value built into its own class file at compile time. After changing a value,
	 * recompile every class that uses it. Being compile-time constants, these fields can also be
	 * used as switch case labels. Fields are not in value order, so look a value up by its name,
	 * not by its position.
	 */
	public static final int RES_21 = 2131099681;

	public static final int RES_56 = 2131099734;

	public static final int RES_0A = 2131099658;

	public static final int RES_1E = 2131099678;

	public static final int RES_20 = 2131099680;

	public static final int RES_1D = 2131099677;

	public static final int RES_1F = 2131099679;

	public static final int RES_41 = 2131099713;

	public static final int RES_6C = 2131099756;

	public static final int RES_6D = 2131099757;

	public static final int RES_6E = 2131099758;

	public static final int RES_6F = 2131099759;

	public static final int RES_4B = 2131099723;

	public static final int RES_26 = 2131099686;

	public static final int RES_28 = 2131099688;

	public static final int RES_27 = 2131099687;

	public static final int RES_25 = 2131099685;

	public static final int RES_15 = 2131099669;

	public static final int RES_C2 = 2131099842;

	public static final int RES_0B = 2131099659;

	public static final int RES_50 = 2131099728;

	public static final int cancel = 2131099693;

	public static final int RES_A8 = 2131099816;

	public static final int RES_B2 = 2131099826;

	public static final int RES_AA = 2131099818;

	public static final int RES_A5 = 2131099813;

	public static final int RES_A6 = 2131099814;

	public static final int RES_1A = 2131099674;

	public static final int RES_1C = 2131099676;

	public static final int RES_09 = 2131099657;

	public static final int RES_5C = 2131099740;

	public static final int RES_5E = 2131099742;

	public static final int RES_07 = 2131099655;

	public static final int RES_42 = 2131099714;

	public static final int RES_5B = 2131099739;

	public static final int RES_5D = 2131099741;

	public static final int RES_5A = 2131099738;

	public static final int RES_4F = 2131099727;

	public static final int RES_4D = 2131099725;

	public static final int RES_4E = 2131099726;

	public static final int RES_4C = 2131099724;

	public static final int RES_8B = 2131099787;

	public static final int RES_99 = 2131099801;

	public static final int RES_9D = 2131099805;

	public static final int RES_8D = 2131099789;

	public static final int RES_95 = 2131099797;

	public static final int RES_91 = 2131099793;

	public static final int RES_8F = 2131099791;

	public static final int RES_1B = 2131099675;

	public static final int RES_19 = 2131099673;

	public static final int RES_18 = 2131099672;

	public static final int RES_C8 = 2131099848;

	public static final int RES_3B = 2131099707;

	public static final int RES_22 = 2131099682;

	public static final int RES_C3 = 2131099843;

	public static final int RES_16 = 2131099670;

	public static final int RES_70 = 2131099760;

	public static final int RES_63 = 2131099747;

	public static final int RES_88 = 2131099784;

	public static final int RES_C4 = 2131099844;

	public static final int RES_BE = 2131099838;

	public static final int RES_A3 = 2131099811;

	public static final int RES_A7 = 2131099815;

	public static final int RES_A2 = 2131099810;

	public static final int RES_A4 = 2131099812;

	public static final int RES_C9 = 2131099849;

	public static final int RES_B1 = 2131099825;

	public static final int RES_B0 = 2131099824;

	public static final int RES_B3 = 2131099827;

	public static final int RES_AB = 2131099819;

	public static final int RES_AC = 2131099820;

	public static final int RES_BB = 2131099835;

	public static final int RES_AD = 2131099821;

	public static final int RES_A9 = 2131099817;

	public static final int RES_90 = 2131099792;

	public static final int RES_A1 = 2131099809;

	public static final int RES_8E = 2131099790;

	public static final int RES_B7 = 2131099831;

	public static final int RES_92 = 2131099794;

	public static final int RES_9A = 2131099802;

	public static final int RES_9E = 2131099806;

	public static final int RES_A0 = 2131099808;

	public static final int RES_96 = 2131099798;

	public static final int RES_31 = 2131099697;

	public static final int RES_2F = 2131099695;

	public static final int RES_68 = 2131099752;

	public static final int RES_C5 = 2131099845;

	public static final int RES_2C = 2131099692;

	public static final int RES_60 = 2131099744;

	public static final int RES_0F = 2131099663;

	public static final int RES_10 = 2131099664;

	public static final int RES_C6 = 2131099846;

	public static final int RES_54 = 2131099732;

	public static final int RES_64 = 2131099748;

	public static final int RES_66 = 2131099750;

	public static final int RES_0E = 2131099662;

	public static final int RES_01 = 2131099649;

	public static final int RES_0D = 2131099661;

	public static final int RES_AE = 2131099822;

	public static final int RES_AF = 2131099823;

	public static final int RES_8C = 2131099788;

	public static final int RES_B8 = 2131099832;

	public static final int RES_93 = 2131099795;

	public static final int RES_9B = 2131099803;

	public static final int RES_B9 = 2131099833;

	public static final int RES_97 = 2131099799;

	public static final int RES_67 = 2131099751;

	public static final int RES_C0 = 2131099840;

	public static final int RES_36 = 2131099702;

	public static final int RES_37 = 2131099703;

	public static final int RES_71 = 2131099761;

	public static final int RES_33 = 2131099699;

	public static final int RES_55 = 2131099733;

	public static final int RES_51 = 2131099729;

	public static final int RES_5F = 2131099743;

	public static final int RES_62 = 2131099746;

	public static final int RES_29 = 2131099689;

	public static final int RES_17 = 2131099671;

	public static final int RES_08 = 2131099656;

	public static final int RES_53 = 2131099731;

	public static final int RES_89 = 2131099785;

	public static final int RES_8A = 2131099786;

	public static final int RES_98 = 2131099800;

	public static final int RES_9C = 2131099804;

	public static final int RES_9F = 2131099807;

	public static final int RES_94 = 2131099796;

	public static final int RES_3C = 2131099708;

	public static final int RES_C7 = 2131099847;

	public static final int RES_87 = 2131099783;

	public static final int RES_65 = 2131099749;

	public static final int RES_74 = 2131099764;

	public static final int RES_75 = 2131099765;

	public static final int RES_72 = 2131099762;

	public static final int RES_73 = 2131099763;

	public static final int RES_BF = 2131099839;

	public static final int RES_32 = 2131099698;

	public static final int RES_61 = 2131099745;

	public static final int RES_6B = 2131099755;

	public static final int RES_40 = 2131099712;

	public static final int RES_3F = 2131099711;

	public static final int RES_B4 = 2131099828;

	public static final int RES_69 = 2131099753;

	public static final int RES_7C = 2131099772;

	public static final int RES_77 = 2131099767;

	public static final int RES_76 = 2131099766;

	public static final int RES_BA = 2131099834;

	public static final int RES_B6 = 2131099830;

	public static final int RES_84 = 2131099780;

	public static final int RES_85 = 2131099781;

	public static final int RES_7D = 2131099773;

	public static final int RES_83 = 2131099779;

	public static final int RES_7F = 2131099775;

	public static final int RES_35 = 2131099701;

	public static final int RES_14 = 2131099668;

	public static final int RES_02 = 2131099650;

	public static final int RES_57 = 2131099735;

	public static final int RES_59 = 2131099737;

	public static final int RES_58 = 2131099736;

	public static final int RES_44 = 2131099716;

	public static final int RES_43 = 2131099715;

	public static final int RES_45 = 2131099717;

	public static final int RES_BD = 2131099837;

	public static final int RES_34 = 2131099700;

	public static final int RES_BC = 2131099836;

	public static final int RES_23 = 2131099683;

	public static final int RES_24 = 2131099684;

	public static final int RES_2E = 2131099694;

	public static final int RES_38 = 2131099704;

	public static final int RES_4A = 2131099722;

	public static final int RES_49 = 2131099721;

	public static final int RES_48 = 2131099720;

	public static final int RES_46 = 2131099718;

	public static final int RES_47 = 2131099719;

	public static final int RES_3E = 2131099710;

	public static final int RES_3D = 2131099709;

	public static final int RES_13 = 2131099667;

	public static final int RES_12 = 2131099666;

	public static final int RES_2A = 2131099690;

	public static final int RES_79 = 2131099769;

	public static final int RES_86 = 2131099782;

	public static final int RES_78 = 2131099768;

	public static final int RES_7E = 2131099774;

	public static final int RES_7B = 2131099771;

	public static final int RES_82 = 2131099778;

	public static final int RES_81 = 2131099777;

	public static final int RES_7A = 2131099770;

	public static final int RES_80 = 2131099776;

	public static final int RES_B5 = 2131099829;

	public static final int RES_C1 = 2131099841;

	public static final int RES_30 = 2131099696;

	public static final int RES_11 = 2131099665;

	public static final int RES_52 = 2131099730;

	public static final int RES_04 = 2131099652;

	public static final int RES_05 = 2131099653;

	public static final int RES_2B = 2131099691;

	public static final int RES_06 = 2131099654;

	public static final int RES_3A = 2131099706;

	public static final int RES_6A = 2131099754;

	public static final int RES_39 = 2131099705;

	public static final int RES_03 = 2131099651;

	public static final int password = 2131099660;

	public static final int version = 2131099648;

}
