package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class CustomerType implements Serializable {
}
