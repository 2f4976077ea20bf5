package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class ValiddateUnit implements Serializable {
}
