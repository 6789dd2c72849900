/*
 * Response envelope for a single vehicle record: a status code, an error message and one nested
 * DataBean holding that record's attributes. Every member is a plain field with a getter and
 * setter, so the type only holds what a caller or a reflective mapper writes into it. Primitive
 * fields read as zero until set and reference fields read as null. Several attributes are typed
 * Object, so their runtime class depends entirely on what was assigned.
 */
package com.example.newframtool.bean;

public class CarInfoBean extends BaseEneity{

    /**
     * Stays null until setData runs, so callers must check it before reading any attribute, for
     * instance when the status code signals a failure.
     */
    private DataBean Data;
    /**
     * Defaults to 0 when never assigned, so a 0 alone cannot distinguish an unset code from one
     * that was really sent as 0.
     */
    private int StatusCode;
    private String ExMessage;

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
     * Static nested class, so instances exist without an outer CarInfoBean; unlike the outer class
     * it does not extend BaseEneity.
     */
    public static class DataBean {

        /**
         * Field names keep their mixed capitals and underscores exactly; any name-based binding,
         * such as reflective JSON mapping, matches them as written, so renaming a field changes
         * which key it receives.
         */
        private String vin;
        private String vehicle_no;
        /**
         * Object-typed fields accept any value with no conversion; readers have to check the
         * runtime type or cast, and get null when nothing was set.
         */
        private Object vehicle_model_id;
        private String vehicle_type_id;
        private double standard_power;
        private String appearance_color_id;
        private String update_time;
        private String create_time;
        /**
         * in_use, valid, storage_status and is_manufacturer are ints that read 0 when unset, so a
         * flag that was never set looks the same as an explicit 0.
         */
        private int in_use;
        private String org_id;
        private Object org_ids;
        /**
         * Time values such as update_time, create_time and last_data_time are kept as raw strings;
         * nothing here parses or checks their format.
         */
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
        private String machine_tools;
        private Object meas_unit;
        private Object org_name;
        private Object org_fullname;
        private Object model_name;
        private Object terminalid;
        private String terminal_no;
        private Object type_name;
        private Object porg_id;
        private Object porg_name;
        private Object TerminalInfo;
        private Object sim_card;
        private Object user_id;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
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
         * The field is a primitive double but this getter is declared to return Object, so each
         * call boxes it into a Double; callers must cast or unbox, and the result is never null,
         * e.g. an unset field returns a Double of 0.0.
         */
        public Object getStandard_power() {
            return standard_power;
        }

        /**
         * Takes a primitive double while the getter returns Object, so the read and write types of
         * this property differ.
         */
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
         * Same boxing as getStandard_power: the double width comes back as a Double typed Object,
         * 0.0 when unset.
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

        public String getMachine_tools() {
            return machine_tools;
        }

        public void setMachine_tools(String machine_tools) {
            this.machine_tools = machine_tools;
        }

        public Object getMeas_unit() {
            return meas_unit;
        }

        public void setMeas_unit(Object meas_unit) {
            this.meas_unit = meas_unit;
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

        public Object getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(Object terminalid) {
            this.terminalid = terminalid;
        }

        public String getTerminal_no() {
            return terminal_no;
        }

        public void setTerminal_no(String terminal_no) {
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
    }
}
