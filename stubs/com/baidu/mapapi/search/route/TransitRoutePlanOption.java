/*
 * Stand-in for the Baidu map SDK's TransitRoutePlanOption, written for this app: start, end, city
 * and policy of a transit route search. The stand-in always ranks plans by total time, which is
 * what EBUS_TIME_FIRST asks for.
 */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    /**
     * Only EBUS_TIME_FIRST exists in this stub, unlike the Baidu SDK, whose TransitPolicy also
     * offers transfer-first, walk-first and no-subway policies.
     */
    public enum TransitPolicy {
        EBUS_TIME_FIRST
    }

    PlanNode from;
    PlanNode to;
    String city;
    TransitPolicy policy = TransitPolicy.EBUS_TIME_FIRST;

    public TransitRoutePlanOption() {
    }

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public TransitRoutePlanOption policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }
}
