package com.selvobex.tiku.practice;

/**
 * Continues an unfinished 看图语音 (section_type 3) record from the practice records (继续答题): the questions of
 * the record (TKKEEPDOTI), its time going on from dotime. Extras: id (section id), type, title, recordid, dotime.
 */
public class TiKuPracticeContinueA extends TiKuImgViewVoiceA {
}
