/*
 * Holds resource constants in one nested final class per Android resource kind. Every nested class
 * is empty except styleable, whose two public int arrays are the only values here.
 */
package by.symezo.scooters;

public final class AppResources {
    public static final class layout {
    }

    public static final class drawable {
    }

    public static final class string {
    }

    public static final class id {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class navigation {
    }

    public static final class mipmap {
    }

    public static final class anim {
    }

    public static final class xml {
    }

    public static final class raw {
    }

    public static final class integer {
    }

    public static final class font {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class plurals {
    }

    public static final class style {
    }

    public static final class styleable {
        /**
         * itemAttrs has eight entries, each one more than the last, so any index into it must stay
         * below eight.
         */
        public static final int[] itemAttrs = { 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026 };

        /**
         * mapAttrs has three entries, which also step by one.
         */
        public static final int[] mapAttrs = { 2130970100, 2130970101, 2130970102 };

    }
}
