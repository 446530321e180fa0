/*
 * Holds int constants that the application uses as resource ids, in several groups with their own
 * naming styles. Nothing is computed here, since every member is a compile-time constant.
 */
package com.galmelio.client;

/**
 * Resource ids used by the application code.
 */
public final class ResourceIds {

	/**
	 * Each constant in this first run has a hexadecimal-style suffix with no stated link to its
	 * value; they are not in value order, and cancel, password and version sit among them.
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

	/**
	 * Same style of value as the RES_ constants around it, but with a plain name.
	 */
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

	/**
	 * Holds only an int resource id, not a value.
	 */
	public static final int password = 2131099660;

	/**
	 * Holds the lowest value of this first group.
	 */
	public static final int version = 2131099648;

	// Generated resource identifiers of one resource type, named after their values.

  public static final int RES_7F040000 = 2130968576;
  /**
   * Decimal values that equal the hex in each name, e.g. 0x7F040000 is 2130968576, and each next
   * entry is one higher.
   */
  public static final int RES_7F040001 = 2130968577;
  public static final int RES_7F040002 = 2130968578;
  public static final int RES_7F040003 = 2130968579;
  public static final int RES_7F040004 = 2130968580;
  public static final int RES_7F040005 = 2130968581;
  public static final int RES_7F040006 = 2130968582;
  public static final int RES_7F040007 = 2130968583;
  public static final int RES_7F040008 = 2130968584;
  public static final int RES_7F040009 = 2130968585;
  public static final int RES_7F04000A = 2130968586;
  public static final int RES_7F04000B = 2130968587;
  public static final int RES_7F04000C = 2130968588;
  public static final int RES_7F04000D = 2130968589;
  public static final int RES_7F04000E = 2130968590;
  public static final int RES_7F04000F = 2130968591;
  public static final int RES_7F040010 = 2130968592;
  public static final int RES_7F040011 = 2130968593;
  public static final int RES_7F040012 = 2130968594;
  public static final int RES_7F040013 = 2130968595;
  public static final int RES_7F040014 = 2130968596;
  public static final int RES_7F040015 = 2130968597;
  public static final int RES_7F040016 = 2130968598;
  public static final int RES_7F040017 = 2130968599;
  public static final int RES_7F040018 = 2130968600;
  public static final int RES_7F040019 = 2130968601;
  public static final int RES_7F04001A = 2130968602;
  public static final int RES_7F04001B = 2130968603;
  public static final int RES_7F04001C = 2130968604;
  public static final int RES_7F04001D = 2130968605;
  public static final int RES_7F04001E = 2130968606;
  public static final int RES_7F04001F = 2130968607;
  public static final int RES_7F040020 = 2130968608;
  public static final int RES_7F040021 = 2130968609;
  public static final int RES_7F040022 = 2130968610;
  public static final int RES_7F040023 = 2130968611;
  public static final int RES_7F040024 = 2130968612;
  public static final int RES_7F040025 = 2130968613;
  public static final int RES_7F040026 = 2130968614;
  public static final int RES_7F040027 = 2130968615;
  public static final int RES_7F040028 = 2130968616;
  public static final int RES_7F040029 = 2130968617;
  public static final int RES_7F04002A = 2130968618;
  public static final int RES_7F04002B = 2130968619;
  public static final int RES_7F04002C = 2130968620;
  public static final int RES_7F04002D = 2130968621;
  public static final int RES_7F04002E = 2130968622;
  public static final int RES_7F04002F = 2130968623;
  public static final int RES_7F040030 = 2130968624;
  public static final int RES_7F040031 = 2130968625;
  public static final int RES_7F040032 = 2130968626;
  public static final int RES_7F040033 = 2130968627;
  public static final int RES_7F040034 = 2130968628;
  public static final int RES_7F040035 = 2130968629;
  public static final int RES_7F040036 = 2130968630;
  public static final int RES_7F040037 = 2130968631;
  public static final int RES_7F040038 = 2130968632;
  public static final int RES_7F040039 = 2130968633;
  public static final int RES_7F04003A = 2130968634;
  public static final int RES_7F04003B = 2130968635;
  public static final int RES_7F04003C = 2130968636;
  public static final int RES_7F04003D = 2130968637;
  public static final int RES_7F04003E = 2130968638;
  public static final int RES_7F04003F = 2130968639;
  public static final int RES_7F040040 = 2130968640;
  public static final int RES_7F040041 = 2130968641;
  public static final int RES_7F040042 = 2130968642;
  public static final int RES_7F040043 = 2130968643;
  public static final int RES_7F040044 = 2130968644;
  public static final int RES_7F040045 = 2130968645;
  public static final int RES_7F040046 = 2130968646;
  public static final int RES_7F040047 = 2130968647;
  public static final int RES_7F040048 = 2130968648;
  public static final int RES_7F040049 = 2130968649;
  public static final int RES_7F04004A = 2130968650;
  public static final int RES_7F04004B = 2130968651;
  public static final int RES_7F04004C = 2130968652;
  public static final int RES_7F04004D = 2130968653;
  public static final int RES_7F04004E = 2130968654;
  public static final int RES_7F04004F = 2130968655;
  public static final int RES_7F040050 = 2130968656;
  public static final int RES_7F040051 = 2130968657;
  public static final int RES_7F040052 = 2130968658;
  public static final int RES_7F040053 = 2130968659;
  public static final int RES_7F040054 = 2130968660;
  public static final int RES_7F040055 = 2130968661;
  public static final int RES_7F040056 = 2130968662;
  public static final int RES_7F040057 = 2130968663;
  public static final int RES_7F040058 = 2130968664;
  public static final int RES_7F040059 = 2130968665;
  public static final int RES_7F04005A = 2130968666;
  public static final int RES_7F04005B = 2130968667;
  public static final int RES_7F04005C = 2130968668;
  public static final int RES_7F04005D = 2130968669;
  public static final int RES_7F04005E = 2130968670;
  public static final int RES_7F04005F = 2130968671;
  public static final int RES_7F040060 = 2130968672;
  public static final int RES_7F040061 = 2130968673;
  public static final int RES_7F040062 = 2130968674;
  public static final int RES_7F040063 = 2130968675;
  public static final int RES_7F040064 = 2130968676;
  public static final int RES_7F040065 = 2130968677;
  public static final int RES_7F040066 = 2130968678;
  public static final int RES_7F040067 = 2130968679;
  public static final int RES_7F040068 = 2130968680;
  public static final int RES_7F040069 = 2130968681;
  public static final int RES_7F04006A = 2130968682;
  public static final int RES_7F04006B = 2130968683;
  public static final int RES_7F04006C = 2130968684;
  public static final int RES_7F04006D = 2130968685;
  public static final int RES_7F04006E = 2130968686;
  public static final int RES_7F04006F = 2130968687;
  public static final int RES_7F040070 = 2130968688;
  public static final int RES_7F040071 = 2130968689;
  public static final int RES_7F040072 = 2130968690;
  public static final int RES_7F040073 = 2130968691;
  public static final int RES_7F040074 = 2130968692;
  public static final int RES_7F040075 = 2130968693;
  public static final int RES_7F040076 = 2130968694;
  public static final int RES_7F040077 = 2130968695;
  public static final int RES_7F040078 = 2130968696;
  public static final int RES_7F040079 = 2130968697;
  public static final int RES_7F04007A = 2130968698;
  public static final int RES_7F04007B = 2130968699;
  public static final int RES_7F04007C = 2130968700;
  public static final int RES_7F04007D = 2130968701;
  public static final int RES_7F04007E = 2130968702;
  public static final int RES_7F04007F = 2130968703;
  public static final int RES_7F040080 = 2130968704;
  public static final int RES_7F040081 = 2130968705;
  public static final int RES_7F040082 = 2130968706;
  public static final int RES_7F040083 = 2130968707;
  public static final int RES_7F040084 = 2130968708;
  public static final int RES_7F040085 = 2130968709;
  public static final int RES_7F040086 = 2130968710;
  public static final int RES_7F040087 = 2130968711;
  public static final int RES_7F040088 = 2130968712;
  public static final int RES_7F040089 = 2130968713;
  public static final int RES_7F04008A = 2130968714;
  public static final int RES_7F04008B = 2130968715;
  public static final int RES_7F04008C = 2130968716;
  public static final int RES_7F04008D = 2130968717;
  public static final int RES_7F04008E = 2130968718;
  public static final int RES_7F04008F = 2130968719;
  public static final int RES_7F040090 = 2130968720;
  public static final int RES_7F040091 = 2130968721;
  public static final int RES_7F040092 = 2130968722;
  public static final int RES_7F040093 = 2130968723;
  public static final int RES_7F040094 = 2130968724;
  public static final int RES_7F040095 = 2130968725;
  public static final int RES_7F040096 = 2130968726;
  public static final int RES_7F040097 = 2130968727;
  public static final int RES_7F040098 = 2130968728;
  public static final int RES_7F040099 = 2130968729;
  public static final int RES_7F04009A = 2130968730;
  public static final int RES_7F04009B = 2130968731;
  public static final int RES_7F04009C = 2130968732;
  public static final int RES_7F04009D = 2130968733;
  public static final int RES_7F04009E = 2130968734;
  public static final int RES_7F04009F = 2130968735;
  public static final int RES_7F0400A0 = 2130968736;
  public static final int RES_7F0400A1 = 2130968737;
  public static final int RES_7F0400A2 = 2130968738;
  public static final int RES_7F0400A3 = 2130968739;
  public static final int RES_7F0400A4 = 2130968740;
  /**
   * Last entry of this sequential run.
   */
  public static final int RES_7F0400A5 = 2130968741;

    /**
     * Lowercase names whose hex suffix matches the decimal value, e.g. 0x7f080000 is 2131230720;
     * they are not in value order.
     */
    public static final int res_7f080023 = 2131230755;
    public static final int res_7f080000 = 2131230720;
    public static final int res_7f080010 = 2131230736;
    public static final int res_7f08000c = 2131230732;
    public static final int res_7f080003 = 2131230723;
    public static final int res_7f080009 = 2131230729;
    public static final int res_7f08000b = 2131230731;
    public static final int res_7f08000a = 2131230730;
    public static final int res_7f080004 = 2131230724;
    public static final int res_7f080007 = 2131230727;
    public static final int res_7f080006 = 2131230726;
    public static final int res_7f080011 = 2131230737;
    public static final int res_7f08000f = 2131230735;
    public static final int res_7f080005 = 2131230725;
    public static final int res_7f08000d = 2131230733;
    public static final int res_7f08000e = 2131230734;
    public static final int res_7f080008 = 2131230728;
    public static final int res_7f080001 = 2131230721;
    public static final int res_7f080002 = 2131230722;
    public static final int res_7f08001f = 2131230751;
    public static final int res_7f080014 = 2131230740;
    public static final int res_7f080015 = 2131230741;
    public static final int res_7f080020 = 2131230752;
    public static final int res_7f080021 = 2131230753;
    public static final int res_7f080012 = 2131230738;
    public static final int res_7f080017 = 2131230743;
    public static final int res_7f080018 = 2131230744;
    public static final int res_7f080016 = 2131230742;
    public static final int res_7f080013 = 2131230739;
    public static final int res_7f080019 = 2131230745;
    public static final int res_7f08001a = 2131230746;
    public static final int res_7f08001b = 2131230747;
    public static final int res_7f08001d = 2131230749;
    public static final int res_7f08001e = 2131230750;
    public static final int res_7f08001c = 2131230748;
    public static final int res_7f080025 = 2131230757;
    public static final int res_7f080024 = 2131230756;
    /**
     * Last entry of this unordered run.
     */
    public static final int res_7f080022 = 2131230754;

	/**
	 * Written as hex literals that copy the name exactly, from 0x7f050000 up to 0x7f050027, one
	 * apart.
	 */
	public static final int ID_7F050000	=	0x7f050000;
	public static final int ID_7F050001	=	0x7f050001;
	public static final int ID_7F050002	=	0x7f050002;
	public static final int ID_7F050003	=	0x7f050003;
	public static final int ID_7F050004	=	0x7f050004;
	public static final int ID_7F050005	=	0x7f050005;
	public static final int ID_7F050006	=	0x7f050006;
	public static final int ID_7F050007	=	0x7f050007;
	public static final int ID_7F050008	=	0x7f050008;
	public static final int ID_7F050009	=	0x7f050009;
	public static final int ID_7F05000A	=	0x7f05000a;
	public static final int ID_7F05000B	=	0x7f05000b;
	public static final int ID_7F05000C	=	0x7f05000c;
	public static final int ID_7F05000D	=	0x7f05000d;
	public static final int ID_7F05000E	=	0x7f05000e;
	public static final int ID_7F05000F	=	0x7f05000f;
	public static final int ID_7F050010	=	0x7f050010;
	public static final int ID_7F050011	=	0x7f050011;
	public static final int ID_7F050012	=	0x7f050012;
	public static final int ID_7F050013	=	0x7f050013;
	public static final int ID_7F050014	=	0x7f050014;
	public static final int ID_7F050015	=	0x7f050015;
	public static final int ID_7F050016	=	0x7f050016;
	public static final int ID_7F050017	=	0x7f050017;
	public static final int ID_7F050018	=	0x7f050018;
	public static final int ID_7F050019	=	0x7f050019;
	public static final int ID_7F05001A	=	0x7f05001a;
	public static final int ID_7F05001B	=	0x7f05001b;
	public static final int ID_7F05001C	=	0x7f05001c;
	public static final int ID_7F05001D	=	0x7f05001d;
	public static final int ID_7F05001E	=	0x7f05001e;
	public static final int ID_7F05001F	=	0x7f05001f;
	public static final int ID_7F050020	=	0x7f050020;
	public static final int ID_7F050021	=	0x7f050021;
	public static final int ID_7F050022	=	0x7f050022;
	public static final int ID_7F050023	=	0x7f050023;
	public static final int ID_7F050024	=	0x7f050024;
	public static final int ID_7F050025	=	0x7f050025;
	public static final int ID_7F050026	=	0x7f050026;
	/**
	 * Last and highest id of this hex run.
	 */
	public static final int ID_7F050027	=	0x7f050027;

}
