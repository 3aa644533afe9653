/*
 * Mutable holder for one OCR result string with a plain getter and setter; it is null until set.
 */
package com.selvara.okhttp.idcards.model;

/**
 * @ClassName: TextOcrDecoder
 * @Description: ocr解码文字信息
 */
public class TextOcrDecoder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
