/*
 * Holds a status code, a message and a list of vehicle entries. Each entry is a nested DataBean
 * carrying identity, model, organization, terminal and timing fields behind plain accessor pairs.
 * Both the outer and the nested class extend BaseEneity. No accessor converts, copies or
 * validates, so the list and every Object field hand back exactly the reference that was set.
 * Reference fields read null and numeric ones read 0 until set, so a zero cannot be told apart
 * from an absent value.
 */
package com.example.newframtool.bean;

import java.util.List;

public class MyCarBean extends BaseEneity {

    private int StatusCode;
    private String ExMessage;
    /**
     * Data is null until set, so a caller that iterates over the vehicles must check for null
     * before looping; an empty list and a null list are different states here.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so instances are created without an outer MyCarBean. Its accessor names
     * keep the underscore field names as they stand, e.g. getVehicle_no and setVehicle_no for
     * vehicle_no.
     */
    public static class DataBean extends BaseEneity{

        /**
         * id and vehicle_no are the only identity fields typed String, while vin is Object, so vin
         * must be type-checked or passed through String.valueOf before string use;
         * String.valueOf(null) yields the text "null".
         */
        private String id;
        private Object vin;
        private String vehicle_no;
        /**
         * The model and type ids are Object, so two entries with equal ids compare equal only
         * through equals on the runtime type, not through ==, and the id's numeric or text form
         * depends on what was set.
         */
        private Object vehicle_model_id;
        private Object vehicle_type_id;
        /**
         * standard_power is a primitive double, so it reads 0.0 for an entry where it was never
         * set.
         */
        private double standard_power;
        private Object appearance_color_id;
        /**
         * update_time, create_time and last_data_time are strings, and nothing here parses or
         * orders them, so sorting vehicles by recency needs them parsed into a time type first.
         */
        private String update_time;
        private String create_time;
        /**
         * in_use is held as an int and reads 0 until set, so code testing it must decide how 0 is
         * treated, since an absent value and a real 0 look the same.
         */
        private int in_use;
        private Object org_id;
        private Object org_ids;
        private String last_data_time;
        /**
         * width is a primitive double on each vehicle entry and defaults to 0.0; any area
         * calculation using it gives 0 for entries where it was never set.
         */
        private double width;
        /**
         * valid, storage_status and is_manufacturer are ints with the same 0 default, so each has
         * no separate "unset" marker.
         */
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
        /**
         * Even the name fields org_name, org_fullname, model_name and type_name are typed Object,
         * so showing them as text needs a cast or String.valueOf, and a null one prints as "null".
         */
        private Object org_name;
        private Object org_fullname;
        private Object model_name;
        /**
         * terminalid, terminal_no and TerminalInfo are separate Object fields, and nothing keeps
         * them in step; TerminalInfo is capitalized unlike its neighbours, and its accessors
         * follow that spelling as getTerminalInfo and setTerminalInfo.
         */
        private Object terminalid;
        private Object terminal_no;
        private Object type_name;
        /**
         * porg_id and porg_name sit beside org_id and org_name as independent values; setting one
         * pair never fills the other.
         */
        private Object porg_id;
        private Object porg_name;
        private Object TerminalInfo;
        /**
         * sim_card and user_id are Object like most fields here, so their runtime type is whatever
         * the code filling this entry supplied.
         */
        private Object sim_card;
        private Object user_id;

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

        public Object getVehicle_type_id() {
            return vehicle_type_id;
        }

        public void setVehicle_type_id(Object vehicle_type_id) {
            this.vehicle_type_id = vehicle_type_id;
        }

        public double getStandard_power() {
            return standard_power;
        }

        public void setStandard_power(double standard_power) {
            this.standard_power = standard_power;
        }

        public Object getAppearance_color_id() {
            return appearance_color_id;
        }

        public void setAppearance_color_id(Object appearance_color_id) {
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

        public Object getOrg_id() {
            return org_id;
        }

        public void setOrg_id(Object org_id) {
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

        public double getWidth() {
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
    }
}
