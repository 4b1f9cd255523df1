/*
 * Models a response payload as plain data: an entity holding two parallel groups, error_data and
 * collect_data, each with a total_number and a list of GetList entries whose child lists hold
 * Child section records. Nothing here computes or validates. Values are stored and returned as
 * given, through either the public fields or the matching getters and setters, which touch the
 * same field. Every nested type is a non-static inner class, so code creating one with new needs
 * an instance of the enclosing type, for example entity.new Error_data(). The two groups repeat
 * the same shape but declare separate types, so an Error_data.GetList cannot be stored in a
 * Collect_data list.
 */
package com.selvobex.hometiku.do_exercises.bean;

import com.selvobex.entity.BaseEntity;

import java.util.List;

/**
 * Inherits from BaseEntity, so whatever fields or behaviour that base type declares travel with
 * this payload; the only field added here is entity.
 */
public class GetDoQuestionCenterBean extends BaseEntity{


    /**
     * Public as well as wrapped by getEntity and setEntity; it stays null until something assigns
     * it, so readers must check it before descending into error_data or collect_data.
     */
    public EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Holds the two groups side by side; either may be null independently of the other, since
     * nothing here gives them a default.
     */
    public class EntityBean {

        public Error_data error_data;
        public Collect_data collect_data;

        public Error_data getError_data() {
            return error_data;
        }

        public void setError_data(Error_data error_data) {
            this.error_data = error_data;
        }

        public Collect_data getCollect_data() {
            return collect_data;
        }

        public void setCollect_data(Collect_data collect_data) {
            this.collect_data = collect_data;
        }

        public class Error_data {

            /**
             * Kept as a String, so using it as a number needs parsing, plus a guard for null or
             * non-numeric text.
             */
            public String total_number;
            public List<GetList> list;

            /**
             * Returns the stored list object itself rather than a copy, so edits made through the
             * returned list change this instance.
             */
            public List<GetList> getList() {
                return list;
            }

            public void setList(List<GetList> list) {
                this.list = list;
            }

            public String getTotal_number() {
                return total_number;
            }

            public void setTotal_number(String total_number) {
                this.total_number = total_number;
            }

            /**
             * One entry of the error_data group with its own child list; number and
             * questions_number are Strings too, and need the same parsing care as total_number.
             */
            public class GetList {
                public String id;
                public String name;
                public String number;
                public String questions_number;
                /**
                 * Nested records for this entry; null unless set, so iterating it needs a null
                 * check first.
                 */
                public List<Child> child;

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

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getQuestions_number() {
                    return questions_number;
                }

                public void setQuestions_number(String questions_number) {
                    this.questions_number = questions_number;
                }

                public List<Child> getChild() {
                    return child;
                }

                public void setChild(List<Child> child) {
                    this.child = child;
                }

                /**
                 * Innermost record, keyed by section_id; section_prent_id is an independent
                 * String, and nothing here checks that it matches any other entry's id.
                 */
                public class Child {

                    public String section_id;
                    public String questions_number;
                    public String section_name;
                    public String section_prent_id;
                    public String question_source;
                    public String number;

                    public String getSection_id() {
                        return section_id;
                    }

                    public void setSection_id(String section_id) {
                        this.section_id = section_id;
                    }

                    public String getQuestions_number() {
                        return questions_number;
                    }

                    public void setQuestions_number(String questions_number) {
                        this.questions_number = questions_number;
                    }

                    public String getSection_name() {
                        return section_name;
                    }

                    public void setSection_name(String section_name) {
                        this.section_name = section_name;
                    }

                    public String getSection_prent_id() {
                        return section_prent_id;
                    }

                    public void setSection_prent_id(String section_prent_id) {
                        this.section_prent_id = section_prent_id;
                    }

                    public String getQuestion_source() {
                        return question_source;
                    }

                    public void setQuestion_source(String question_source) {
                        this.question_source = question_source;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public void setNumber(String number) {
                        this.number = number;
                    }
                }
            }
        }

        /**
         * Same fields and accessors as Error_data, but a distinct type. Its GetList and Child are
         * declared anew inside it, so data moves between the two groups only by copying field by
         * field.
         */
        public class Collect_data {

            public String total_number;
            public List<GetList> list;

            public List<GetList> getList() {
                return list;
            }

            public void setList(List<GetList> list) {
                this.list = list;
            }

            public String getTotal_number() {
                return total_number;
            }

            public void setTotal_number(String total_number) {
                this.total_number = total_number;
            }

            /**
             * Mirror of Error_data.GetList; a field added to only one of the two GetList types
             * exists in that group alone.
             */
            public class GetList {

                public String id;
                public String name;
                public String number;
                public String questions_number;
                public List<Child> child;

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

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getQuestions_number() {
                    return questions_number;
                }

                public void setQuestions_number(String questions_number) {
                    this.questions_number = questions_number;
                }

                public List<Child> getChild() {
                    return child;
                }

                public void setChild(List<Child> child) {
                    this.child = child;
                }

                /**
                 * Mirror of Error_data.GetList.Child, with the same six String fields and the same
                 * lack of any check between section_id and section_prent_id.
                 */
                public class Child {

                    public String section_id;
                    public String questions_number;
                    public String section_name;
                    public String section_prent_id;
                    public String question_source;
                    public String number;

                    public String getSection_id() {
                        return section_id;
                    }

                    public void setSection_id(String section_id) {
                        this.section_id = section_id;
                    }

                    public String getQuestions_number() {
                        return questions_number;
                    }

                    public void setQuestions_number(String questions_number) {
                        this.questions_number = questions_number;
                    }

                    public String getSection_name() {
                        return section_name;
                    }

                    public void setSection_name(String section_name) {
                        this.section_name = section_name;
                    }

                    public String getSection_prent_id() {
                        return section_prent_id;
                    }

                    public void setSection_prent_id(String section_prent_id) {
                        this.section_prent_id = section_prent_id;
                    }

                    public String getQuestion_source() {
                        return question_source;
                    }

                    public void setQuestion_source(String question_source) {
                        this.question_source = question_source;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public void setNumber(String number) {
                        this.number = number;
                    }
                }
            }
        }
    }
}
