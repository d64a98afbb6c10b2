package com.oblevia.scggzp.models;

/**
 * One node of the position tree. It is the same kind of code-table entry as DistrictDetail
 * (moduleno, name, havechild), so it takes its fields and keys from there.
 */
public class PositionDetail extends DistrictDetail {
}
