package com.google.android.gms.maps3d;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int centerAlt = 2130968780;
        public static int centerLat = 2130968782;
        public static int centerLng = 2130968783;
        public static int defaultUiDisabled = 2130969023;
        public static int heading = 2130969244;
        public static int mapId = 2130969486;
        public static int maxAltitude = 2130969556;
        public static int maxHeading = 2130969559;
        public static int maxTilt = 2130969565;
        public static int minAltitude = 2130969575;
        public static int minHeading = 2130969577;
        public static int minTilt = 2130969581;
        public static int mode = 2130969590;
        public static int northeastLat = 2130969655;
        public static int northeastLng = 2130969656;
        public static int range = 2130969755;
        public static int roll = 2130969779;
        public static int southwestLat = 2130969880;
        public static int southwestLng = 2130969881;
        public static int tilt = 2130970094;

        private attr() {
        }
    }

    public static final class drawable {
        public static int mapslogo_light_56x20_with_2_stroke_color_60x22 = 2131231211;

        private drawable() {
        }
    }

    public static final class id {
        public static int hybrid = 2131427833;
        public static int satellite = 2131428182;

        private id() {
        }
    }

    public static final class string {
        public static int maps3d_lat_lng_alt_format = 2132017327;
        public static int maps3d_loading = 2132017328;

        private string() {
        }
    }

    public static final class styleable {
        public static int Map3DViewAttrs_centerAlt = 0;
        public static int Map3DViewAttrs_centerLat = 1;
        public static int Map3DViewAttrs_centerLng = 2;
        public static int Map3DViewAttrs_defaultUiDisabled = 3;
        public static int Map3DViewAttrs_heading = 4;
        public static int Map3DViewAttrs_mapId = 5;
        public static int Map3DViewAttrs_maxAltitude = 6;
        public static int Map3DViewAttrs_maxHeading = 7;
        public static int Map3DViewAttrs_maxTilt = 8;
        public static int Map3DViewAttrs_minAltitude = 9;
        public static int Map3DViewAttrs_minHeading = 10;
        public static int Map3DViewAttrs_minTilt = 11;
        public static int Map3DViewAttrs_mode = 12;
        public static int Map3DViewAttrs_northeastLat = 13;
        public static int Map3DViewAttrs_northeastLng = 14;
        public static int Map3DViewAttrs_range = 15;
        public static int Map3DViewAttrs_roll = 16;
        public static int Map3DViewAttrs_southwestLat = 17;
        public static int Map3DViewAttrs_southwestLng = 18;
        public static int Map3DViewAttrs_tilt = 19;
        public static int[] Map3DViewAttrs = {2130968780, 2130968782, 2130968783, 2130969023, 2130969244, 2130969486, 2130969556, 2130969559, 2130969565, 2130969575, 2130969577, 2130969581, 2130969590, 2130969655, 2130969656, 2130969755, 2130969779, 2130969880, 2130969881, 2130970094};

        private styleable() {
        }
    }
}
