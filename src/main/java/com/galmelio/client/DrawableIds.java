/*
 * Holds 233 integer constants running from 0x7f020000 to 0x7f0200e8 in steps of one, with no gaps.
 * All but one are named DRAWABLE_ followed by that constant's own value written in decimal, so a
 * name can be checked against its value directly.
 */
package com.galmelio.client;

public final class DrawableIds {

    /**
     * Name and value agree: 0x7f020000 is 2130837504 in decimal, and each following constant adds
     * one to both.
     */
    public static final int DRAWABLE_2130837504 = 0x7f020000;

    public static final int DRAWABLE_2130837505 = 0x7f020001;

    public static final int DRAWABLE_2130837506 = 0x7f020002;

    public static final int DRAWABLE_2130837507 = 0x7f020003;

    public static final int DRAWABLE_2130837508 = 0x7f020004;

    public static final int DRAWABLE_2130837509 = 0x7f020005;

    public static final int DRAWABLE_2130837510 = 0x7f020006;

    public static final int DRAWABLE_2130837511 = 0x7f020007;

    public static final int DRAWABLE_2130837512 = 0x7f020008;

    public static final int DRAWABLE_2130837513 = 0x7f020009;

    public static final int DRAWABLE_2130837514 = 0x7f02000a;

    public static final int DRAWABLE_2130837515 = 0x7f02000b;

    public static final int DRAWABLE_2130837516 = 0x7f02000c;

    public static final int DRAWABLE_2130837517 = 0x7f02000d;

    public static final int DRAWABLE_2130837518 = 0x7f02000e;

    public static final int DRAWABLE_2130837519 = 0x7f02000f;

    public static final int DRAWABLE_2130837520 = 0x7f020010;

    public static final int DRAWABLE_2130837521 = 0x7f020011;

    public static final int DRAWABLE_2130837522 = 0x7f020012;

    public static final int DRAWABLE_2130837523 = 0x7f020013;

    public static final int DRAWABLE_2130837524 = 0x7f020014;

    public static final int DRAWABLE_2130837525 = 0x7f020015;

    public static final int DRAWABLE_2130837526 = 0x7f020016;

    public static final int DRAWABLE_2130837527 = 0x7f020017;

    public static final int DRAWABLE_2130837528 = 0x7f020018;

    public static final int DRAWABLE_2130837529 = 0x7f020019;

    public static final int DRAWABLE_2130837530 = 0x7f02001a;

    public static final int DRAWABLE_2130837531 = 0x7f02001b;

    public static final int DRAWABLE_2130837532 = 0x7f02001c;

    public static final int DRAWABLE_2130837533 = 0x7f02001d;

    public static final int DRAWABLE_2130837534 = 0x7f02001e;

    public static final int DRAWABLE_2130837535 = 0x7f02001f;

    public static final int DRAWABLE_2130837536 = 0x7f020020;

    public static final int DRAWABLE_2130837537 = 0x7f020021;

    public static final int DRAWABLE_2130837538 = 0x7f020022;

    public static final int DRAWABLE_2130837539 = 0x7f020023;

    public static final int DRAWABLE_2130837540 = 0x7f020024;

    public static final int DRAWABLE_2130837541 = 0x7f020025;

    public static final int DRAWABLE_2130837542 = 0x7f020026;

    public static final int DRAWABLE_2130837543 = 0x7f020027;

    public static final int DRAWABLE_2130837544 = 0x7f020028;

    public static final int DRAWABLE_2130837545 = 0x7f020029;

    public static final int DRAWABLE_2130837546 = 0x7f02002a;

    public static final int DRAWABLE_2130837547 = 0x7f02002b;

    public static final int DRAWABLE_2130837548 = 0x7f02002c;

    public static final int DRAWABLE_2130837549 = 0x7f02002d;

    public static final int DRAWABLE_2130837550 = 0x7f02002e;

    public static final int DRAWABLE_2130837551 = 0x7f02002f;

    public static final int DRAWABLE_2130837552 = 0x7f020030;

    public static final int DRAWABLE_2130837553 = 0x7f020031;

    public static final int DRAWABLE_2130837554 = 0x7f020032;

    public static final int DRAWABLE_2130837555 = 0x7f020033;

    public static final int DRAWABLE_2130837556 = 0x7f020034;

    public static final int DRAWABLE_2130837557 = 0x7f020035;

    public static final int DRAWABLE_2130837558 = 0x7f020036;

    public static final int DRAWABLE_2130837559 = 0x7f020037;

    public static final int DRAWABLE_2130837560 = 0x7f020038;

    public static final int DRAWABLE_2130837561 = 0x7f020039;

    public static final int DRAWABLE_2130837562 = 0x7f02003a;

    public static final int DRAWABLE_2130837563 = 0x7f02003b;

    public static final int DRAWABLE_2130837564 = 0x7f02003c;

    public static final int DRAWABLE_2130837565 = 0x7f02003d;

    public static final int DRAWABLE_2130837566 = 0x7f02003e;

    public static final int DRAWABLE_2130837567 = 0x7f02003f;

    public static final int DRAWABLE_2130837568 = 0x7f020040;

    public static final int DRAWABLE_2130837569 = 0x7f020041;

    public static final int DRAWABLE_2130837570 = 0x7f020042;

    public static final int DRAWABLE_2130837571 = 0x7f020043;

    public static final int DRAWABLE_2130837572 = 0x7f020044;

    public static final int DRAWABLE_2130837573 = 0x7f020045;

    public static final int DRAWABLE_2130837574 = 0x7f020046;

    public static final int DRAWABLE_2130837575 = 0x7f020047;

    public static final int DRAWABLE_2130837576 = 0x7f020048;

    public static final int DRAWABLE_2130837577 = 0x7f020049;

    public static final int DRAWABLE_2130837578 = 0x7f02004a;

    public static final int DRAWABLE_2130837579 = 0x7f02004b;

    public static final int DRAWABLE_2130837580 = 0x7f02004c;

    public static final int DRAWABLE_2130837581 = 0x7f02004d;

    public static final int DRAWABLE_2130837582 = 0x7f02004e;

    public static final int DRAWABLE_2130837583 = 0x7f02004f;

    public static final int DRAWABLE_2130837584 = 0x7f020050;

    public static final int DRAWABLE_2130837585 = 0x7f020051;

    public static final int DRAWABLE_2130837586 = 0x7f020052;

    public static final int DRAWABLE_2130837587 = 0x7f020053;

    public static final int DRAWABLE_2130837588 = 0x7f020054;

    public static final int DRAWABLE_2130837589 = 0x7f020055;

    public static final int DRAWABLE_2130837590 = 0x7f020056;

    public static final int DRAWABLE_2130837591 = 0x7f020057;

    public static final int DRAWABLE_2130837592 = 0x7f020058;

    public static final int DRAWABLE_2130837593 = 0x7f020059;

    public static final int DRAWABLE_2130837594 = 0x7f02005a;

    public static final int DRAWABLE_2130837595 = 0x7f02005b;

    public static final int DRAWABLE_2130837596 = 0x7f02005c;

    public static final int DRAWABLE_2130837597 = 0x7f02005d;

    public static final int DRAWABLE_2130837598 = 0x7f02005e;

    public static final int DRAWABLE_2130837599 = 0x7f02005f;

    public static final int DRAWABLE_2130837600 = 0x7f020060;

    public static final int DRAWABLE_2130837601 = 0x7f020061;

    public static final int DRAWABLE_2130837602 = 0x7f020062;

    public static final int DRAWABLE_2130837603 = 0x7f020063;

    public static final int DRAWABLE_2130837604 = 0x7f020064;

    public static final int DRAWABLE_2130837605 = 0x7f020065;

    public static final int DRAWABLE_2130837606 = 0x7f020066;

    public static final int DRAWABLE_2130837607 = 0x7f020067;

    public static final int DRAWABLE_2130837608 = 0x7f020068;

    public static final int DRAWABLE_2130837609 = 0x7f020069;

    public static final int DRAWABLE_2130837610 = 0x7f02006a;

    public static final int DRAWABLE_2130837611 = 0x7f02006b;

    public static final int DRAWABLE_2130837612 = 0x7f02006c;

    public static final int DRAWABLE_2130837613 = 0x7f02006d;

    public static final int DRAWABLE_2130837614 = 0x7f02006e;

    public static final int DRAWABLE_2130837615 = 0x7f02006f;

    public static final int DRAWABLE_2130837616 = 0x7f020070;

    public static final int DRAWABLE_2130837617 = 0x7f020071;

    public static final int DRAWABLE_2130837618 = 0x7f020072;

    public static final int DRAWABLE_2130837619 = 0x7f020073;

    public static final int DRAWABLE_2130837620 = 0x7f020074;

    public static final int DRAWABLE_2130837621 = 0x7f020075;

    public static final int DRAWABLE_2130837622 = 0x7f020076;

    public static final int DRAWABLE_2130837623 = 0x7f020077;

    public static final int DRAWABLE_2130837624 = 0x7f020078;

    public static final int DRAWABLE_2130837625 = 0x7f020079;

    public static final int DRAWABLE_2130837626 = 0x7f02007a;

    public static final int DRAWABLE_2130837627 = 0x7f02007b;

    public static final int DRAWABLE_2130837628 = 0x7f02007c;

    public static final int DRAWABLE_2130837629 = 0x7f02007d;

    /**
     * The only entry outside the decimal naming pattern: its value 0x7f02007e is 2130837504 + 126
     * = 2130837630, between its neighbours ending in 629 and 631.
     */
    public static final int logo = 0x7f02007e;

    public static final int DRAWABLE_2130837631 = 0x7f02007f;

    public static final int DRAWABLE_2130837632 = 0x7f020080;

    public static final int DRAWABLE_2130837633 = 0x7f020081;

    public static final int DRAWABLE_2130837634 = 0x7f020082;

    public static final int DRAWABLE_2130837635 = 0x7f020083;

    public static final int DRAWABLE_2130837636 = 0x7f020084;

    public static final int DRAWABLE_2130837637 = 0x7f020085;

    public static final int DRAWABLE_2130837638 = 0x7f020086;

    public static final int DRAWABLE_2130837639 = 0x7f020087;

    public static final int DRAWABLE_2130837640 = 0x7f020088;

    public static final int DRAWABLE_2130837641 = 0x7f020089;

    public static final int DRAWABLE_2130837642 = 0x7f02008a;

    public static final int DRAWABLE_2130837643 = 0x7f02008b;

    public static final int DRAWABLE_2130837644 = 0x7f02008c;

    public static final int DRAWABLE_2130837645 = 0x7f02008d;

    public static final int DRAWABLE_2130837646 = 0x7f02008e;

    public static final int DRAWABLE_2130837647 = 0x7f02008f;

    public static final int DRAWABLE_2130837648 = 0x7f020090;

    public static final int DRAWABLE_2130837649 = 0x7f020091;

    public static final int DRAWABLE_2130837650 = 0x7f020092;

    public static final int DRAWABLE_2130837651 = 0x7f020093;

    public static final int DRAWABLE_2130837652 = 0x7f020094;

    public static final int DRAWABLE_2130837653 = 0x7f020095;

    public static final int DRAWABLE_2130837654 = 0x7f020096;

    public static final int DRAWABLE_2130837655 = 0x7f020097;

    public static final int DRAWABLE_2130837656 = 0x7f020098;

    public static final int DRAWABLE_2130837657 = 0x7f020099;

    public static final int DRAWABLE_2130837658 = 0x7f02009a;

    public static final int DRAWABLE_2130837659 = 0x7f02009b;

    public static final int DRAWABLE_2130837660 = 0x7f02009c;

    public static final int DRAWABLE_2130837661 = 0x7f02009d;

    public static final int DRAWABLE_2130837662 = 0x7f02009e;

    public static final int DRAWABLE_2130837663 = 0x7f02009f;

    public static final int DRAWABLE_2130837664 = 0x7f0200a0;

    public static final int DRAWABLE_2130837665 = 0x7f0200a1;

    public static final int DRAWABLE_2130837666 = 0x7f0200a2;

    public static final int DRAWABLE_2130837667 = 0x7f0200a3;

    public static final int DRAWABLE_2130837668 = 0x7f0200a4;

    public static final int DRAWABLE_2130837669 = 0x7f0200a5;

    public static final int DRAWABLE_2130837670 = 0x7f0200a6;

    public static final int DRAWABLE_2130837671 = 0x7f0200a7;

    public static final int DRAWABLE_2130837672 = 0x7f0200a8;

    public static final int DRAWABLE_2130837673 = 0x7f0200a9;

    public static final int DRAWABLE_2130837674 = 0x7f0200aa;

    public static final int DRAWABLE_2130837675 = 0x7f0200ab;

    public static final int DRAWABLE_2130837676 = 0x7f0200ac;

    public static final int DRAWABLE_2130837677 = 0x7f0200ad;

    public static final int DRAWABLE_2130837678 = 0x7f0200ae;

    public static final int DRAWABLE_2130837679 = 0x7f0200af;

    public static final int DRAWABLE_2130837680 = 0x7f0200b0;

    public static final int DRAWABLE_2130837681 = 0x7f0200b1;

    public static final int DRAWABLE_2130837682 = 0x7f0200b2;

    public static final int DRAWABLE_2130837683 = 0x7f0200b3;

    public static final int DRAWABLE_2130837684 = 0x7f0200b4;

    public static final int DRAWABLE_2130837685 = 0x7f0200b5;

    public static final int DRAWABLE_2130837686 = 0x7f0200b6;

    public static final int DRAWABLE_2130837687 = 0x7f0200b7;

    public static final int DRAWABLE_2130837688 = 0x7f0200b8;

    public static final int DRAWABLE_2130837689 = 0x7f0200b9;

    public static final int DRAWABLE_2130837690 = 0x7f0200ba;

    public static final int DRAWABLE_2130837691 = 0x7f0200bb;

    public static final int DRAWABLE_2130837692 = 0x7f0200bc;

    public static final int DRAWABLE_2130837693 = 0x7f0200bd;

    public static final int DRAWABLE_2130837694 = 0x7f0200be;

    public static final int DRAWABLE_2130837695 = 0x7f0200bf;

    public static final int DRAWABLE_2130837696 = 0x7f0200c0;

    public static final int DRAWABLE_2130837697 = 0x7f0200c1;

    public static final int DRAWABLE_2130837698 = 0x7f0200c2;

    public static final int DRAWABLE_2130837699 = 0x7f0200c3;

    public static final int DRAWABLE_2130837700 = 0x7f0200c4;

    public static final int DRAWABLE_2130837701 = 0x7f0200c5;

    public static final int DRAWABLE_2130837702 = 0x7f0200c6;

    public static final int DRAWABLE_2130837703 = 0x7f0200c7;

    public static final int DRAWABLE_2130837704 = 0x7f0200c8;

    public static final int DRAWABLE_2130837705 = 0x7f0200c9;

    public static final int DRAWABLE_2130837706 = 0x7f0200ca;

    public static final int DRAWABLE_2130837707 = 0x7f0200cb;

    public static final int DRAWABLE_2130837708 = 0x7f0200cc;

    public static final int DRAWABLE_2130837709 = 0x7f0200cd;

    public static final int DRAWABLE_2130837710 = 0x7f0200ce;

    public static final int DRAWABLE_2130837711 = 0x7f0200cf;

    public static final int DRAWABLE_2130837712 = 0x7f0200d0;

    public static final int DRAWABLE_2130837713 = 0x7f0200d1;

    public static final int DRAWABLE_2130837714 = 0x7f0200d2;

    public static final int DRAWABLE_2130837715 = 0x7f0200d3;

    public static final int DRAWABLE_2130837716 = 0x7f0200d4;

    public static final int DRAWABLE_2130837717 = 0x7f0200d5;

    public static final int DRAWABLE_2130837718 = 0x7f0200d6;

    public static final int DRAWABLE_2130837719 = 0x7f0200d7;

    public static final int DRAWABLE_2130837720 = 0x7f0200d8;

    public static final int DRAWABLE_2130837721 = 0x7f0200d9;

    public static final int DRAWABLE_2130837722 = 0x7f0200da;

    public static final int DRAWABLE_2130837723 = 0x7f0200db;

    public static final int DRAWABLE_2130837724 = 0x7f0200dc;

    public static final int DRAWABLE_2130837725 = 0x7f0200dd;

    public static final int DRAWABLE_2130837726 = 0x7f0200de;

    public static final int DRAWABLE_2130837727 = 0x7f0200df;

    public static final int DRAWABLE_2130837728 = 0x7f0200e0;

    public static final int DRAWABLE_2130837729 = 0x7f0200e1;

    public static final int DRAWABLE_2130837730 = 0x7f0200e2;

    public static final int DRAWABLE_2130837731 = 0x7f0200e3;

    public static final int DRAWABLE_2130837732 = 0x7f0200e4;

    public static final int DRAWABLE_2130837733 = 0x7f0200e5;

    public static final int DRAWABLE_2130837734 = 0x7f0200e6;

    public static final int DRAWABLE_2130837735 = 0x7f0200e7;

    /**
     * Highest value: 0x7f0200e8 is 2130837504 + 232 = 2130837736, the 233rd constant counting from
     * 0x7f020000.
     */
    public static final int DRAWABLE_2130837736 = 0x7f0200e8;
}
