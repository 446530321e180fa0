package com.galmelio.client;

/**
 * Each name spells out its own hexadecimal value. The 40 values run without gaps from 0x7f050000
 * to 0x7f050027. They are compile-time constants, so classes using them inline the values and must
 * be recompiled if one changes.
 */
public final class ResourceIds {
	/**
	 * Each value is 0x7f050000 plus the entry's index, so index 10 is 0x7f05000a and index 39 is
	 * 0x7f050027.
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
	public static final int ID_7F050027	=	0x7f050027;
}
