// Stand-in for the Baidu Map SDK (not served anywhere): the data of the my-location layer.
package com.baidu.mapapi.map;

/**
 * 定位图层的数据：位置、精度（米）和方向（度）。
 */
public final class MyLocationData {
    /**
     * Package-private in this stub, so app code cannot read the data back; the Baidu SDK's
     * MyLocationData exposes these fields as public.
     */
    final double latitude;
    final double longitude;
    final float accuracy;
    final float direction;

    private MyLocationData(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        accuracy = builder.accuracy;
        direction = builder.direction;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
