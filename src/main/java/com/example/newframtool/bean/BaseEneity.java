/*
 * Empty Serializable base class that several beans below extend; it adds no fields or behaviour.
 */
package com.example.newframtool.bean;

import java.io.Serializable;

public class BaseEneity implements Serializable{

}
