/*
 * Describes key mappings in two parallel shapes: key_map holds KeyMapBean entries and key_map_new
 * holds KeyMapNewBean entries. Each entry has an input_type and a list of MapListBean rows, and
 * each row maps a list of integer input_cmd codes to output commands. In the key_map shape a row
 * carries one rspType and a flat output_cmd list. In the key_map_new shape a row carries a list of
 * OutputBean, each with its own rspType and output_cmd list, so one input can produce several
 * responses. Both shapes define nested classes named MapListBean and OutputCmdBean, so code must
 * qualify them by their enclosing class to pick the right one.
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

public class GamePadAllEntity {


    /**
     * Either list may be null. Nothing links the contents of key_map to those of key_map_new.
     */
    private List<KeyMapBean> key_map;
    private List<KeyMapNewBean> key_map_new;


    public List<KeyMapBean> getKey_map() {
        return key_map;
    }

    public void setKey_map(List<KeyMapBean> key_map) {
        this.key_map = key_map;
    }

    public List<KeyMapNewBean> getKey_map_new() {
        return key_map_new;
    }

    public void setKey_map_new(List<KeyMapNewBean> key_map_new) {
        this.key_map_new = key_map_new;
    }


    /**
     * key_map_new entry: the same input_type and map_list layout as KeyMapBean, but its rows use
     * the multi-output row type nested below.
     */
    public static class KeyMapNewBean {

        private int input_type;

        private List<MapListBean> map_list;

        public int getInput_type() {
            return input_type;
        }

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        public List<MapListBean> getMap_list() {
            return map_list;
        }

        public void setMap_list(List<MapListBean> map_list) {
            this.map_list = map_list;
        }

        public static class MapListBean {

            private int key_type;
            private int clickType;
            /**
             * Boxed Long, so it is null when never set. Assigning it to a primitive long without a
             * null check throws NullPointerException; the KeyMapBean row uses a primitive long
             * that reads 0 instead.
             */
            private Long longClickTimeOut;
            /**
             * Integer codes that trigger this row. The list may be null or empty, and duplicates
             * are kept as given.
             */
            private List<Integer> input_cmd;
            private List<OutputBean> output;

            public int getClickType() {
                return clickType;
            }

            public void setClickType(int clickType) {
                this.clickType = clickType;
            }

            public List<Integer> getInput_cmd() {
                return input_cmd;
            }

            public void setInput_cmd(List<Integer> input_cmd) {
                this.input_cmd = input_cmd;
            }

            public int getKey_type() {
                return key_type;
            }

            public void setKey_type(int key_type) {
                this.key_type = key_type;
            }

            public Long getLongClickTimeOut() {
                return longClickTimeOut;
            }

            public void setLongClickTimeOut(Long longClickTimeOut) {
                this.longClickTimeOut = longClickTimeOut;
            }

            public List<OutputBean> getOutput() {
                return output;
            }

            public void setOutput(List<OutputBean> output) {
                this.output = output;
            }


            @Override
            public String toString() {
                // Prints the whole tree, because List.toString calls OutputBean.toString, which in
                // turn calls OutputCmdBean.toString. For example, key_type 1, clickType 0, an
                // unset timeout, input_cmd [3] and an empty output list give
                // MapListBean{key_type=1, clickType=0, longClickTimeOut=null, input_cmd=[3],
                // output=[]}.
                return "MapListBean{" +
                        "key_type=" + key_type +
                        ", clickType=" + clickType +
                        ", longClickTimeOut=" + longClickTimeOut +
                        ", input_cmd=" + input_cmd +
                        ", output=" + output +
                        '}';
            }

            /**
             * One response for a row. It has its own rspType, so rows with several outputs can mix
             * response types.
             */
            public static class OutputBean {

                private int rspType;

                private List<OutputCmdBean> output_cmd;

                public int getRspType() {
                    return rspType;
                }

                public void setRspType(int rspType) {
                    this.rspType = rspType;
                }

                public List<OutputCmdBean> getOutput_cmd() {
                    return output_cmd;
                }

                public void setOutput_cmd(List<OutputCmdBean> output_cmd) {
                    this.output_cmd = output_cmd;
                }

                @Override
                public String toString() {
                    // For example, rspType 2 with output_cmd [] prints OutputBean{rspType=2,
                    // output_cmd=[]}.
                    return "OutputBean{" +
                            "rspType=" + rspType +
                            ", output_cmd=" + output_cmd +
                            '}';
                }

                /**
                 * A single output command: an output_type and the integer codes in cmd.
                 */
                public static class OutputCmdBean {

                    private int output_type;

                    private List<Integer> cmd;

                    public int getOutput_type() {
                        return output_type;
                    }

                    public void setOutput_type(int output_type) {
                        this.output_type = output_type;
                    }

                    public List<Integer> getCmd() {
                        return cmd;
                    }

                    public void setCmd(List<Integer> cmd) {
                        this.cmd = cmd;
                    }


                    @Override
                    public String toString() {
                        // For example, output_type 2 with cmd [4, 5] prints
                        // OutputCmdBean{output_type=2, cmd=[4, 5]}.
                        return "OutputCmdBean{" +
                                "output_type=" + output_type +
                                ", cmd=" + cmd +
                                '}';
                    }
                }


            }
        }
    }

    /**
     * key_map entry. Its rows keep a single rspType and a flat output_cmd list, unlike the
     * KeyMapNewBean rows.
     */
    public static class KeyMapBean {

        private int input_type;

        private List<MapListBean> map_list;

        public int getInput_type() {
            return input_type;
        }

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        public List<MapListBean> getMap_list() {
            return map_list;
        }

        public void setMap_list(List<MapListBean> map_list) {
            this.map_list = map_list;
        }

        /**
         * Row of the key_map shape. It adds direction_type, which the other row type lacks. There
         * is no toString here, so printing a row shows Object's default form.
         */
        public static class MapListBean {

            private int rspType;
            private int key_type;
            private List<List<OutputCmdBean>> mLists;

            public int getDirection_type() {
                return direction_type;
            }

            public void setDirection_type(int direction_type) {
                this.direction_type = direction_type;
            }

            private int direction_type;
            private int clickType;
            /**
             * Primitive long, so an unset timeout reads 0 and cannot be told apart from an
             * explicit zero.
             */
            private long longClickTimeOut;
            private List<Integer> input_cmd;
            private List<OutputCmdBean> output_cmd;

            public int getRspType() {
                return rspType;
            }

            public void setRspType(int rspType) {
                this.rspType = rspType;
            }

            public int getClickType() {
                return clickType;
            }

            public void setClickType(int clickType) {
                this.clickType = clickType;
            }

            public long getLongClickTimeOut() {
                return longClickTimeOut;
            }

            public void setLongClickTimeOut(long longClickTimeOut) {
                this.longClickTimeOut = longClickTimeOut;
            }

            public List<Integer> getInput_cmd() {
                return input_cmd;
            }

            public void setInput_cmd(List<Integer> input_cmd) {
                this.input_cmd = input_cmd;
            }

            public int getKey_type() {
                return key_type;
            }

            public void setKey_type(int key_type) {
                this.key_type = key_type;
            }

            public List<OutputCmdBean> getOutput_cmd() {
                return output_cmd;
            }

            public void setOutput_cmd(List<OutputCmdBean> output_cmd) {
                this.output_cmd = output_cmd;
            }

            /**
             * Has the same fields as the OutputCmdBean nested under KeyMapNewBean, but it is a
             * separate type. Values must be copied field by field to move between the two shapes.
             */
            public static class OutputCmdBean {

                private int output_type;

                private List<Integer> cmd;

                public int getOutput_type() {
                    return output_type;
                }

                public void setOutput_type(int output_type) {
                    this.output_type = output_type;
                }

                public List<Integer> getCmd() {
                    return cmd;
                }

                public void setCmd(List<Integer> cmd) {
                    this.cmd = cmd;
                }
            }
        }
    }


}
