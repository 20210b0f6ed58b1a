delete from METHOD where STARTTIME < date '@P1@' - 14;
delete from IMSEVENTS where REQUESTID in (select REQUEST_ID from REQUEST where STARTTIME < date '@P1@' - 14);
delete from REQUEST where STARTTIME < date '@P1@' - 14;
commit;
