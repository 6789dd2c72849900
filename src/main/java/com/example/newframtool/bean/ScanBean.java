/*
 * Wraps one record in Data, beside a status code and a message. The record holds identity,
 * organization, terminal, ownership and binding fields, many of them typed Object. The outer class
 * does not extend BaseEneity but the nested DataBean does. Both toString methods chain: ScanBean
 * prints Data through DataBean.toString, which lists every field. Apart from two getters that box
 * a double into an Object, all methods just store or return a field.
 */
package com.example.newframtool.bean;

public class ScanBean {

    /**
     * This is a single object, not a list. It stays null until set, and ScanBean.toString then
     * prints Data=null.
     */
    private DataBean Data;
    private int StatusCode;
    private String ExMessage;

    @Override
    public String toString() {
        // Data is printed without quotes and expands to the full DataBean text. ExMessage is
        // wrapped in single quotes, so a null message shows as ExMessage='null'.
        return "ScanBean{" +
                "Data=" + Data +
                ", StatusCode=" + StatusCode +
                ", ExMessage='" + ExMessage + '\'' +
                '}';
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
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


    /**
     * Fields keep the exact spelling, case and underscores used here, and there are no
     * annotations, so anything that fills them by name depends on that spelling. String, int and
     * double fields are typed concretely; the rest are Object and come back exactly as stored.
     */
    public static class DataBean extends  BaseEneity{

        /**
         * id is kept as a String, while vin beside it is Object, so the two need different
         * handling when read.
         */
        private String id;
        private Object vin;
        /**
         * vehicle_no is a String while vehicle_model_id below is Object. The getters keep these
         * types, so the two cannot be swapped in code without casts.
         */
        private String vehicle_no;
        private Object vehicle_model_id;
        private String vehicle_type_id;
        /**
         * The only two doubles in the record are standard_power and width, and both default to 0.0
         * if never set.
         */
        private double standard_power;
        private String appearance_color_id;
        /**
         * update_time, create_time and last_data_time are plain strings, and no parsing or format
         * check is done on them here.
         */
        private String update_time;
        private String create_time;
        /**
         * in_use, valid, storage_status and is_manufacturer are ints defaulting to 0, so an unset
         * value reads the same as an explicit zero.
         */
        private int in_use;
        private String org_id;
        private Object org_ids;
        private String last_data_time;
        private double width;
        private int valid;
        private Object k;
        private int storage_status;
        private Object veh_curorgid;
        private Object status_hisid;
        private Object ter_userid;
        private int is_manufacturer;
        private Object brand;
        private Object work_type;
        private Object machine_tools;
        private Object meas_unit;
        private String car_owner;
        private Object org_name;
        private Object org_fullname;
        private Object model_name;
        private Object terminalid;
        private Object terminal_no;
        private Object type_name;
        private Object porg_id;
        private Object porg_name;
        private Object TerminalInfo;
        private Object sim_card;
        private Object user_id;
        private Object authCode;
        /**
         * EnableBind and IsBind are Strings, not booleans. Callers compare text and must handle
         * null before calling methods on them.
         */
        private String EnableBind;
        private String IsBind;



        @Override
        public String toString() {
            // String fields are wrapped in single quotes and Object or numeric fields are printed
            // bare. For example, id "7", vin null and width 2.5 print as id='7', vin=null, ...,
            // width=2.5. Each field is named here explicitly, so a field added to the class but
            // not to this method is left out of the text.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", vin=" + vin +
                    ", vehicle_no='" + vehicle_no + '\'' +
                    ", vehicle_model_id=" + vehicle_model_id +
                    ", vehicle_type_id='" + vehicle_type_id + '\'' +
                    ", standard_power=" + standard_power +
                    ", appearance_color_id='" + appearance_color_id + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", in_use=" + in_use +
                    ", org_id='" + org_id + '\'' +
                    ", org_ids=" + org_ids +
                    ", last_data_time='" + last_data_time + '\'' +
                    ", width=" + width +
                    ", valid=" + valid +
                    ", k=" + k +
                    ", storage_status=" + storage_status +
                    ", veh_curorgid=" + veh_curorgid +
                    ", status_hisid=" + status_hisid +
                    ", ter_userid=" + ter_userid +
                    ", is_manufacturer=" + is_manufacturer +
                    ", brand=" + brand +
                    ", work_type=" + work_type +
                    ", machine_tools=" + machine_tools +
                    ", meas_unit=" + meas_unit +
                    ", car_owner='" + car_owner + '\'' +
                    ", org_name=" + org_name +
                    ", org_fullname=" + org_fullname +
                    ", model_name=" + model_name +
                    ", terminalid=" + terminalid +
                    ", terminal_no=" + terminal_no +
                    ", type_name=" + type_name +
                    ", porg_id=" + porg_id +
                    ", porg_name=" + porg_name +
                    ", TerminalInfo=" + TerminalInfo +
                    ", sim_card=" + sim_card +
                    ", user_id=" + user_id +
                    ", authCode=" + authCode +
                    ", EnableBind='" + EnableBind + '\'' +
                    ", IsBind='" + IsBind + '\'' +
                    '}';
        }

        /**
         * Each getter returns its field unchanged and each setter overwrites it without checks, so
         * null and empty strings pass straight through.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getVin() {
            return vin;
        }

        public void setVin(Object vin) {
            this.vin = vin;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public void setVehicle_no(String vehicle_no) {
            this.vehicle_no = vehicle_no;
        }

        public Object getVehicle_model_id() {
            return vehicle_model_id;
        }

        public void setVehicle_model_id(Object vehicle_model_id) {
            this.vehicle_model_id = vehicle_model_id;
        }

        public String getVehicle_type_id() {
            return vehicle_type_id;
        }

        public void setVehicle_type_id(String vehicle_type_id) {
            this.vehicle_type_id = vehicle_type_id;
        }

        /**
         * This getter is declared to return Object although the field is a double. The value is
         * autoboxed to a Double, so a caller must cast; for example, (Double) getStandard_power()
         * yields 0.0 when unset. The setter still takes a primitive double.
         */
        public Object getStandard_power() {
            return standard_power;
        }

        public void setStandard_power(double standard_power) {
            this.standard_power = standard_power;
        }

        public String getAppearance_color_id() {
            return appearance_color_id;
        }

        public void setAppearance_color_id(String appearance_color_id) {
            this.appearance_color_id = appearance_color_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the int directly, so there is no null case here. A value of 0 covers both unset
         * and zero.
         */
        public int getIn_use() {
            return in_use;
        }

        public void setIn_use(int in_use) {
            this.in_use = in_use;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        /**
         * Returned as stored. The field is Object, so its runtime type depends on what was
         * assigned.
         */
        public Object getOrg_ids() {
            return org_ids;
        }

        public void setOrg_ids(Object org_ids) {
            this.org_ids = org_ids;
        }

        public String getLast_data_time() {
            return last_data_time;
        }

        public void setLast_data_time(String last_data_time) {
            this.last_data_time = last_data_time;
        }

        /**
         * Same pattern as getStandard_power: the double width comes back boxed as a Double behind
         * an Object return type, while setWidth takes a double.
         */
        public Object getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public Object getK() {
            return k;
        }

        public void setK(Object k) {
            this.k = k;
        }

        public int getStorage_status() {
            return storage_status;
        }

        public void setStorage_status(int storage_status) {
            this.storage_status = storage_status;
        }

        public Object getVeh_curorgid() {
            return veh_curorgid;
        }

        public void setVeh_curorgid(Object veh_curorgid) {
            this.veh_curorgid = veh_curorgid;
        }

        public Object getStatus_hisid() {
            return status_hisid;
        }

        public void setStatus_hisid(Object status_hisid) {
            this.status_hisid = status_hisid;
        }

        public Object getTer_userid() {
            return ter_userid;
        }

        public void setTer_userid(Object ter_userid) {
            this.ter_userid = ter_userid;
        }

        public int getIs_manufacturer() {
            return is_manufacturer;
        }

        public void setIs_manufacturer(int is_manufacturer) {
            this.is_manufacturer = is_manufacturer;
        }

        public Object getBrand() {
            return brand;
        }

        public void setBrand(Object brand) {
            this.brand = brand;
        }

        public Object getWork_type() {
            return work_type;
        }

        public void setWork_type(Object work_type) {
            this.work_type = work_type;
        }

        public Object getMachine_tools() {
            return machine_tools;
        }

        public void setMachine_tools(Object machine_tools) {
            this.machine_tools = machine_tools;
        }

        public Object getMeas_unit() {
            return meas_unit;
        }

        public void setMeas_unit(Object meas_unit) {
            this.meas_unit = meas_unit;
        }

        /**
         * car_owner is typed String, unlike the neighbouring org_name and org_fullname. Those are
         * Object and need a type check before use as text.
         */
        public String getCar_owner() {
            return car_owner;
        }

        public void setCar_owner(String car_owner) {
            this.car_owner = car_owner;
        }

        public Object getOrg_name() {
            return org_name;
        }

        public void setOrg_name(Object org_name) {
            this.org_name = org_name;
        }

        public Object getOrg_fullname() {
            return org_fullname;
        }

        public void setOrg_fullname(Object org_fullname) {
            this.org_fullname = org_fullname;
        }

        public Object getModel_name() {
            return model_name;
        }

        public void setModel_name(Object model_name) {
            this.model_name = model_name;
        }

        /**
         * terminalid, terminal_no and TerminalInfo are all Object. A caller reading them as text
         * should check the runtime type or use String.valueOf, which turns null into the text
         * null.
         */
        public Object getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(Object terminalid) {
            this.terminalid = terminalid;
        }

        public Object getTerminal_no() {
            return terminal_no;
        }

        public void setTerminal_no(Object terminal_no) {
            this.terminal_no = terminal_no;
        }

        public Object getType_name() {
            return type_name;
        }

        public void setType_name(Object type_name) {
            this.type_name = type_name;
        }

        public Object getPorg_id() {
            return porg_id;
        }

        public void setPorg_id(Object porg_id) {
            this.porg_id = porg_id;
        }

        public Object getPorg_name() {
            return porg_name;
        }

        public void setPorg_name(Object porg_name) {
            this.porg_name = porg_name;
        }

        public Object getTerminalInfo() {
            return TerminalInfo;
        }

        public void setTerminalInfo(Object TerminalInfo) {
            this.TerminalInfo = TerminalInfo;
        }

        public Object getSim_card() {
            return sim_card;
        }

        public void setSim_card(Object sim_card) {
            this.sim_card = sim_card;
        }

        public Object getUser_id() {
            return user_id;
        }

        public void setUser_id(Object user_id) {
            this.user_id = user_id;
        }

        public Object getAuthCode() {
            return authCode;
        }

        public void setAuthCode(Object authCode) {
            this.authCode = authCode;
        }

        public String getEnableBind() {
            return EnableBind;
        }

        /**
         * Stores the text as given. Null is accepted and later prints as EnableBind='null' in
         * toString.
         */
        public void setEnableBind(String EnableBind) {
            this.EnableBind = EnableBind;
        }

        /**
         * Returns the raw text. No parsing to a boolean happens here, so a caller decides which
         * values count as bound.
         */
        public String getIsBind() {
            return IsBind;
        }

        public void setIsBind(String IsBind) {
            this.IsBind = IsBind;
        }
    }
}
