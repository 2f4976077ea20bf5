package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class ProType implements Serializable {
}
