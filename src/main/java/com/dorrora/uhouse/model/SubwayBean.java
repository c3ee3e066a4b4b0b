/*
 * Subway answer for one city: the rental envelope wraps one DataEntity whose lines each pair a
 * line name with its station names. Both nested classes are Serializable, so a DataEntity with its
 * lines can be passed whole through Java serialization.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * 城市地铁线路和站点（uhouse/publics/getLineStationByCityName）：rental envelope.
 */
public class SubwayBean extends BaseUhouseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * 地铁线路
         */
        private List<LinesEntity> lines;

        public List<LinesEntity> getLines() {
            return lines;
        }

        public void setLines(List<LinesEntity> lines) {
            this.lines = lines;
        }

        /**
         * 一条地铁线路及其站点名称
         */
        public static class LinesEntity implements Serializable {
            private String lineName;
            /**
             * Station names in the order received; stays null when a line comes without stations.
             */
            private List<String> stations;

            public String getLineName() {
                return lineName;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public List<String> getStations() {
                return stations;
            }

            public void setStations(List<String> stations) {
                this.stations = stations;
            }
        }
    }
}
