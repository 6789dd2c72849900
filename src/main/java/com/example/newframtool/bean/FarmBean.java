/*
 * Holds a counted list of records: the outer envelope has a status code and error message,
 * DataBeanX holds a count and the list, and each DataBean carries one entry's position, work
 * state, areas and realtime readings. Each level overrides toString, and the outer one pulls in
 * the inner ones through string concatenation, so printing a FarmBean dumps the whole tree. None
 * of the classes validates or computes anything; values are exactly what was assigned.
 */
package com.example.newframtool.bean;

import java.util.List;

public class FarmBean {
    /**
     * Stays null until set; toString still works then, but reading through getData needs a null
     * check.
     */
    private DataBeanX Data;
    private int StatusCode;
    private String ExMessage;

    @Override
    public String toString() {
        // Concatenating Data calls DataBeanX.toString, which prints the list and therefore each
        // DataBean.toString; a null Data or list prints as the word null instead of throwing.
        return "FarmBean{" +
                "Data=" + Data +
                ", StatusCode=" + StatusCode +
                ", ExMessage='" + ExMessage + '\'' +
                '}';
    }

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX Data) {
        this.Data = Data;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getExMessage() {
        return ExMessage;
    }

    public void setExMessage(String ExMessage) {
        this.ExMessage = ExMessage;
    }

    public static class DataBeanX {

        /**
         * Count is stored independently of data; nothing here keeps it equal to data.size(), so
         * code should not assume the two match.
         */
        private int Count;
        private List<DataBean> data;

        @Override
        public String toString() {
            // The list's own toString wraps the entries in square brackets separated by commas,
            // each rendered by DataBean.toString, e.g. Count=2, data=[DataBean{...},
            // DataBean{...}].
            return "DataBeanX{" +
                    "Count=" + Count +
                    ", data=" + data +
                    '}';
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list reference, so changes to that list afterwards are visible here
         * and in toString.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Only this innermost class extends BaseEneity; FarmBean and DataBeanX do not.
         */
        public static class DataBean extends BaseEneity{

            private String machine_tools;
            private String width;
            /**
             * Lat and Lng, like width, StandardDepth and RealtimePercentOfPass, are strings, so
             * any arithmetic needs parsing first and must cope with null.
             */
            private String Lat;
            private String Lng;
            /**
             * Reads 0 when unset, so an unset state cannot be told apart from a state coded 0.
             */
            private int CarWorkState;
            private String CarNum;
            /**
             * The area and realtime fields are primitive doubles defaulting to 0.0, never null.
             */
            private double TodayArea;
            private String Terminalno;
            private double TotalArea;
            private String RealTime;
            private String Address;
            private String work_type;
            private String StandardDepth;
            private String RealtimePercentOfPass;
            private String VehicleId;
            /**
             * CarOwner is an Object, printed by toString through its own toString or as null.
             */
            private Object CarOwner;
            private double RealtimeDepth;
            private double RealtimeSprayDose;
            private double RealtimeDose;
            private double RealtimeFertilizationTotal;
            private double RealtimeFertilizationRate;

            @Override
            public String toString() {
                // Prints all 21 fields; string fields are wrapped in single quotes while numbers
                // and CarOwner are not, e.g. Lat='30.1', TodayArea=2.5. A newly added field has to
                // be added here too or it will be missing from the output.
                return "DataBean{" +
                        "machine_tools='" + machine_tools + '\'' +
                        ", width='" + width + '\'' +
                        ", Lat='" + Lat + '\'' +
                        ", Lng='" + Lng + '\'' +
                        ", CarWorkState=" + CarWorkState +
                        ", CarNum='" + CarNum + '\'' +
                        ", TodayArea=" + TodayArea +
                        ", Terminalno='" + Terminalno + '\'' +
                        ", TotalArea=" + TotalArea +
                        ", RealTime='" + RealTime + '\'' +
                        ", Address='" + Address + '\'' +
                        ", work_type='" + work_type + '\'' +
                        ", StandardDepth='" + StandardDepth + '\'' +
                        ", RealtimePercentOfPass='" + RealtimePercentOfPass + '\'' +
                        ", VehicleId='" + VehicleId + '\'' +
                        ", CarOwner=" + CarOwner +
                        ", RealtimeDepth=" + RealtimeDepth +
                        ", RealtimeSprayDose=" + RealtimeSprayDose +
                        ", RealtimeDose=" + RealtimeDose +
                        ", RealtimeFertilizationTotal=" + RealtimeFertilizationTotal +
                        ", RealtimeFertilizationRate=" + RealtimeFertilizationRate +
                        '}';
            }

            public String getMachine_tools() {
                return machine_tools;
            }

            public void setMachine_tools(String machine_tools) {
                this.machine_tools = machine_tools;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getLat() {
                return Lat;
            }

            public void setLat(String Lat) {
                this.Lat = Lat;
            }

            public String getLng() {
                return Lng;
            }

            public void setLng(String Lng) {
                this.Lng = Lng;
            }

            public int getCarWorkState() {
                return CarWorkState;
            }

            public void setCarWorkState(int CarWorkState) {
                this.CarWorkState = CarWorkState;
            }

            public String getCarNum() {
                return CarNum;
            }

            public void setCarNum(String CarNum) {
                this.CarNum = CarNum;
            }

            public double getTodayArea() {
                return TodayArea;
            }

            public void setTodayArea(double TodayArea) {
                this.TodayArea = TodayArea;
            }

            public String getTerminalno() {
                return Terminalno;
            }

            public void setTerminalno(String Terminalno) {
                this.Terminalno = Terminalno;
            }

            public double getTotalArea() {
                return TotalArea;
            }

            public void setTotalArea(double TotalArea) {
                this.TotalArea = TotalArea;
            }

            public String getRealTime() {
                return RealTime;
            }

            public void setRealTime(String RealTime) {
                this.RealTime = RealTime;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getWork_type() {
                return work_type;
            }

            public void setWork_type(String work_type) {
                this.work_type = work_type;
            }

            public String getStandardDepth() {
                return StandardDepth;
            }

            public void setStandardDepth(String StandardDepth) {
                this.StandardDepth = StandardDepth;
            }

            public String getRealtimePercentOfPass() {
                return RealtimePercentOfPass;
            }

            public void setRealtimePercentOfPass(String RealtimePercentOfPass) {
                this.RealtimePercentOfPass = RealtimePercentOfPass;
            }

            public String getVehicleId() {
                return VehicleId;
            }

            public void setVehicleId(String VehicleId) {
                this.VehicleId = VehicleId;
            }

            public Object getCarOwner() {
                return CarOwner;
            }

            public void setCarOwner(Object CarOwner) {
                this.CarOwner = CarOwner;
            }

            public double getRealtimeSprayDose() {
                return RealtimeSprayDose;
            }

            public void setRealtimeSprayDose(double RealtimeSprayDose) {
                this.RealtimeSprayDose = RealtimeSprayDose;
            }

            public double getRealtimeDose() {
                return RealtimeDose;
            }

            public void setRealtimeDose(double RealtimeDose) {
                this.RealtimeDose = RealtimeDose;
            }

            public double getRealtimeFertilizationTotal() {
                return RealtimeFertilizationTotal;
            }

            public void setRealtimeFertilizationTotal(double RealtimeFertilizationTotal) {
                this.RealtimeFertilizationTotal = RealtimeFertilizationTotal;
            }

            public double getRealtimeFertilizationRate() {
                return RealtimeFertilizationRate;
            }

            public void setRealtimeFertilizationRate(double RealtimeFertilizationRate) {
                this.RealtimeFertilizationRate = RealtimeFertilizationRate;
            }

            public double getRealtimeDepth() {
                return RealtimeDepth;
            }

            /**
             * The parameter realtimeDepth differs from the field only in case, so the bare
             * assignment writes the field.
             */
            public void setRealtimeDepth(double realtimeDepth) {
                RealtimeDepth = realtimeDepth;
            }
        }
    }
}
