package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class Practitioners implements Serializable {
}
