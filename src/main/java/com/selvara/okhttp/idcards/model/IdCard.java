package com.selvara.okhttp.idcards.model;

/**
 * 身份证信息
 *
 * @ClassName: IdCard
 * @Description: 身份证信息; the id is what the /idcards/%d/... paths take
 */
public class IdCard {
    /**
     * A boxed Long, so an unset id is null and unboxing it throws NullPointerException.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
