/*
 * Models a three-level category configuration: an array of Obj sections, each with a section_name
 * and an array of SubSection entries, each of which is itself a string array. Every level stores
 * and hands back its array by reference without copying, and any level may be null until its
 * setter runs.
 */
package com.galvivan.live.models.appmodel;

import com.google.gson.annotations.SerializedName;

public class CategoryConfigFile {

    @SerializedName("obj")
    Obj [] obj;

    public Obj[] getObj() {
        return obj;
    }

    public void setObj(Obj[] obj) {
        this.obj = obj;
    }

    public static class Obj {

        String section_name;
        SubSection[] section_subsections;

        public String getSection_name() {
            return section_name;
        }

        public SubSection[] getSection_subsections() {
            return section_subsections;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public void setSection_subsections(SubSection[] section_subsections) {
            this.section_subsections = section_subsections;
        }

        public static class SubSection {
            String [] subSection;

            public String[] getSubSection() {
                return subSection;
            }

            public void setSubSection(String[] subSection) {
                this.subSection = subSection;
            }
        }
    }
}
