package com.dorrora.uhouse.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One group of the filter popup (分类, 厂商, 品牌, 车型 or a style group), built on the client from
 * a FilterDto. name is the group title, type its kind (compared with each value's type), values
 * the choices. stringMap holds the names of the selected values (name to name) for the header
 * text; showAll is whether the group is expanded.
 */
public class FilterListBean {
    private String name;
    private String type;
    private List<ValueEntity> values;
    private Map<String, String> stringMap;
    private boolean showAll;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ValueEntity> getValues() {
        return values;
    }

    public void setValues(List<ValueEntity> values) {
        this.values = values;
    }

    /**
     * The first three values (all of them when there are three or fewer), shown while the group
     * is collapsed. A new list holding the same entries, so toggling an entry changes it in
     * values too. Null when values is null.
     */
    public List<ValueEntity> getValuesThree() {
        if (values == null) {
            return null;
        }
        return new ArrayList<>(values.subList(0, Math.min(3, values.size())));
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public void setStringMap(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * One choice of a group. parent is the group label (分类, 厂商, 品牌, 车型 ...) that decides
     * whether the id or the name is sent; type matches FilterListBean.type. sel marks a selected
     * value, notChange one locked by the page.
     */
    public static class ValueEntity {
        private String id;
        private String name;
        private String parent;
        private String type;
        private boolean sel;
        private boolean notChange;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public boolean isNotChange() {
            return notChange;
        }

        public void setNotChange(boolean notChange) {
            this.notChange = notChange;
        }
    }
}
